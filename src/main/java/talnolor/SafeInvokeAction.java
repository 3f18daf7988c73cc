/*
 * Wraps another Function0 and, when invoked, calls it and returns Unit in place of its result.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class SafeInvokeAction implements Function0 {
    public final Function0 action;

    public SafeInvokeAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
