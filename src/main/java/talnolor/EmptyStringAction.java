/*
 * Turns a one-argument action into a no-argument one by calling it with the empty string on each
 * invoke and returning Unit.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmptyStringAction implements Function0 {
    public final Function1 action;

    public EmptyStringAction(Function1 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke("");
        return Unit.INSTANCE;
    }
}
