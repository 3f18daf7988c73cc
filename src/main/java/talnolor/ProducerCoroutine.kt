package talnolor

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine of a producer: it sends into [channel] and closes it when its block completes, or
 * closes it with the failure when the block fails or is cancelled. Cancelling it also cancels the
 * channel, so a consumer that cancels the channel stops the producer.
 */
@OptIn(InternalCoroutinesApi::class)
class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    private val sendChannel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean,
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active), ProducerScope<E>, Channel<E> by sendChannel {

    override val channel: SendChannel<E>
        get() = this

    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        sendChannel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        val closed = sendChannel.close(cause)
        // A failure that neither the channel nor a parent took is reported to the handler.
        if (!closed && !handled) handleCoroutineException(context, cause)
    }

    override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        val exception = cause ?: CancellationException("$this was cancelled")
        sendChannel.cancel(exception)
        cancelCoroutine(exception)
    }
}
