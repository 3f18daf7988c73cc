/*
 * Holds one 8192-byte block of a byte buffer, readable from pos up to limit and linked to
 * neighbours through prev and next. sharedCopy creates or reuses a SharedToken, acquires it and
 * returns a segment over the same array. Such copies are built with shared false, so writeTo
 * refuses them as sinks.
 */
package talnolor

class BufferSegment {
    val data: ByteArray

    var pos = 0
    var limit = 0

    // true while this segment owns its data and may write to it
    var shared: Boolean
    var sharedToken: SharedToken?

    var prev: BufferSegment? = null
    var next: BufferSegment? = null

    constructor() {
        data = ByteArray(8192)
        shared = true
        sharedToken = null
    }

    constructor(
        data: ByteArray,
        pos: Int,
        limit: Int,
        sharedToken: SharedToken?
    ) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.sharedToken = sharedToken
        shared = false
    }

    val writableBytes: Int
        get() = data.size - limit

    val readableBytes: Int
        get() = limit - pos

    /**
     * The index is relative to pos, not to the start of data.
     */
    fun getByte(pos: Int): Byte {
        return data[this.pos + pos]
    }

    /**
     * Unlinks this segment and returns the one that followed it, or null.
     */
    fun pop(): BufferSegment? {
        val result = next

        prev?.next = next
        next?.prev = prev
        next = null
        prev = null

        return result
    }

    fun push(segment: BufferSegment) {
        segment.prev = this
        segment.next = next
        next?.prev = segment
        next = segment
    }

    fun sharedCopy(): BufferSegment {
        if (sharedToken == null) {
            sharedToken = SharedCounter()
        }
        return sharedToken!!.let {
            it.acquire()
            BufferSegment(data, pos, limit, it)
        }
    }

    /**
     * Moves byteCount bytes from pos into sink. When they don't fit after sink.limit, the sink's
     * unread bytes are first shifted to index 0. Example: sink pos 200, limit 8000, 300 bytes:
     * 8300 > 8192, compaction leaves limit 7800, and the copy ends at 8100. With pos 100 the check
     * at 308 throws instead.
     */
    fun writeTo(sink: BufferSegment, byteCount: Int) {
        if (!sink.shared) throw IllegalStateException("only owner can write")

        if (sink.limit + byteCount > 8192) {
            val sinkSharedToken = sink.sharedToken
            if (sinkSharedToken != null && sinkSharedToken.isShared()) {
                throw IllegalArgumentException()
            }
            val sinkLimit = sink.limit
            val sinkPos = sink.pos
            if (sinkLimit + byteCount - sinkPos > 8192) {
                throw IllegalArgumentException()
            }
            sink.data.copyInto(sink.data, 0, sinkPos, sinkLimit)
            sink.limit -= sink.pos
            sink.pos = 0
        }
        this.data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }
}
