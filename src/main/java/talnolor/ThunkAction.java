package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a callback so its result is discarded and Unit is returned in its place.
 */
public final class ThunkAction implements Function0 {
    public final Function0 action;

    public ThunkAction(Function0 callback) {
        this.action = callback;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
