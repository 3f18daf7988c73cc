/*
 * Wraps a booking callback: it clears the loading flag, then forwards the booking to the delegate.
 */
package talnolor;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingFlagCallback implements Function1
{

    public final Function1 delegate;
    public final MutableState flag;

    public LoadingFlagCallback(Function1 delegate, MutableState flag)
    {
        this.delegate = delegate;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object item)
    {
        final var booking = (BookingItem) item;
        // Cleared first, so the flag is false even if the delegate throws.
        flag.setValue(false);
        delegate.invoke(booking);
        return Unit.INSTANCE;
    }
}
