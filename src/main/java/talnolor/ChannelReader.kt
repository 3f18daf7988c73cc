/*
 * Reads from a byte channel into the given buffer and stores the count in a shared IntRef, which
 * the caller reads after each call; the count is -1 at end of stream. On failure it throws the
 * call job's cancellation exception when one can be obtained, otherwise the read error. A socket
 * timeout is rethrown as a SocketTimeoutException built with the request.
 */
package talnolor

import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.client.request.HttpRequestData
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job

class ChannelReader(
    val bytesRead: Ref.IntRef,
    val channel: ReadableByteChannel,
    val request: HttpRequestData,
    val callContext: CoroutineContext
) : Function1<ByteBuffer, Unit> {
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(buffer: ByteBuffer) {
        // On failure the ref is not written and keeps its previous count.
        bytesRead.element = try {
            channel.read(buffer)
        } catch (cause: Throwable) {
            // Prefer the cancellation cause of the call's job over the read failure
            val exception = runCatching {
                // runCatching covers two failures: a context without a Job, and a job that is
                // still active, where this lookup throws. In both cases the read's own error is
                // used.
                callContext.job.getCancellationException()
            }.getOrNull() ?: cause

            throw if (exception is SocketTimeoutException) {
                SocketTimeoutException(request, exception)
            } else {
                exception
            }
        }
    }
}
