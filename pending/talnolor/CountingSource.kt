package talnolor

/**
 * Wraps a [Source] and counts the number of bytes read.
 */
internal class CountingSource(
    private val delegate: Source,
) : Source {
    /**
     * The number of bytes taken from [delegate] since the last sync, including those still buffered.
     */
    var total = 0L
        private set

    /**
     * The number of bytes already consumed from the local buffer.
     */
    var carried = 0L
        private set

    /**
     * Holds the bytes taken from [delegate] until they are consumed.
     */
    private val content = Buffer()

    private fun syncCounters() {
        // whatever left the buffer since the last sync counts as consumed
        carried += total - content.size
        // After syncing, total equals the buffered bytes, so total plus carried is every byte ever
        // taken from the delegate.
        total = content.size
    }

    private fun updateTotal() {
        syncCounters()
        // Moves all bytes the delegate has buffered into the local buffer and adds their count to
        // total.
        total += content.writeAll(delegate.buffer)
    }

    override val buffer: Buffer
        get() {
            updateTotal()
            return content
        }

    override fun cancel(e: Throwable?) {
        delegate.cancel(e)
    }

    override val failure: Throwable?
        get() {
            // Not accounted in total
            return delegate.failure
        }

    override val isExhausted: Boolean
        get() = content.isExhausted() && delegate.isExhausted

    /**
     * Checks the local buffer first, so the delegate is only awaited when too few bytes are
     * already held.
     */
    override suspend fun awaitAtLeast(bytes: Int): Boolean {
        updateTotal()
        if (content.size >= bytes) {
            return true
        }
        if (delegate.awaitAtLeast(bytes)) {
            // Bytes that arrived while waiting are pulled in here, so the returned buffer and
            // total reflect them.
            updateTotal()
            return true
        }
        return false
    }
}
