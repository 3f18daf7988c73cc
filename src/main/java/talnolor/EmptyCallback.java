package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the callback with no members of its own: invoking it does nothing.
 */
public final class EmptyCallback
implements Function0<Unit> {
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
