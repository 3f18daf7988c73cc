/*
 * Every invoke returns a new ValueHolder wrapping HciLocation.Default.INSTANCE.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class EmptyStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ValueHolder(HciLocation.Default.INSTANCE);
    }
}
