/*
 * Contract for a coroutine channel of E elements, offering immediate and continuation-based
 * receipt, continuation-based sending, select support, cancellation with an optional cause and
 * iteration over received elements.
 */
package talnolor;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.selects.SelectClause;

public interface Channel<E> {
    @Nullable
    Object poll();

    @Nullable
    Object receive(Continuation<? super E> continuation);

    @Nullable
    Object sendSuspending(ReceiveContinuation continuation);

    SelectClause getSelectClause();

    void cancel(@Nullable CancellationException cause);

    @NotNull
    ChannelIterator<E> iterator();
}
