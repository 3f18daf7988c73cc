/*
 * Wraps the readable bytes of the buffer's head segment in a ByteBuffer for the callback, then
 * skips exactly as many bytes as the callback advanced its position. An empty buffer is rejected
 * before reading.
 */
package talnolor

import java.nio.ByteBuffer

fun ByteSource.readFromBuffer(reader: (ByteBuffer) -> Unit) {
    val packet = this.buffer
    if (packet.isExhausted()) {
        throw IllegalArgumentException("Buffer is empty")
    }

    val head = packet.head!!
    val start = head.pos
    val buffer = ByteBuffer.wrap(head.data, start, head.limit - start)

    reader(buffer)

    // Consumption is the position's movement from start; for example, start 4 and final position
    // 10 skip 6 bytes, and 0 skips nothing.
    val bytesRead = buffer.position() - start
    when {
        bytesRead == 0 -> return
        bytesRead < 0 -> error("Returned negative read bytes count")
        bytesRead > head.readableBytes() -> error("Returned too many bytes")
        else -> packet.skip(bytesRead)
    }
}
