/*
 * An okio Timeout that forwards every overridden call to delegate, which can be replaced because
 * it is a var. The setters return what delegate returns, which for okio's setters is delegate
 * itself, not this wrapper, so chained calls continue on the delegate.
 */
package talnolor

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

class DelegatingTimeout(var delegate: Timeout) : Timeout() {

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun deadlineNanoTime(day: Long): Timeout = delegate.deadlineNanoTime(day)

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    /**
     * Throws exactly when delegate's check does, for example once delegate's deadline has passed.
     */
    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()

    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)

    override fun timeoutNanos(): Long = delegate.timeoutNanos()
}
