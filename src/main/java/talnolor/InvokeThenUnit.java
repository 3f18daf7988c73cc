/*
 * Runs the wrapped action and discards its result, returning Unit.INSTANCE.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeThenUnit implements Function0 {
    public final Function0 action;

    public InvokeThenUnit(Function0 callback) {
        this.action = callback;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
