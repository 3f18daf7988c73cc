/*
 * Unboxes its Boolean argument, discards it and returns Unit.INSTANCE; a null argument throws.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanHandler implements Function1 {
    @Override
    public final Object invoke(Object object) {
        ((Boolean)object).booleanValue();
        return Unit.INSTANCE;
    }
}
