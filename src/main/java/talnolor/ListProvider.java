/*
 * Interface that joins a coroutine scope with a receive channel and adds getChildren, which
 * returns a Channel.
 */
package talnolor;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;

public interface ListProvider<E> extends CoroutineScope, ReceiveChannel<E> {
    Channel getChildren();
}
