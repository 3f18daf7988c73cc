/*
 * Models WebSocket frames as a sealed hierarchy that holds an opcode, a payload byte array and a
 * release handle, with a ByteBuffer view over the same array. Text, binary and close frames use
 * the empty handle, while pong and generic frames take their handle from the caller.
 */
package talnolor

import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.writeText
import io.ktor.websocket.CloseReason as FrameCloseReason
import io.ktor.websocket.FrameType as FrameOpcode
import java.nio.ByteBuffer
import kotlinx.coroutines.DisposableHandle as ReleaseHandle
import kotlinx.io.Buffer as PacketBuffer

sealed class WebSocketFrame(
 val opcode: FrameOpcode,
 val payload: ByteArray,
 val disposableHandle: ReleaseHandle
) {
 /**
  * ByteBuffer.wrap shares the payload array rather than copying it, so a change to either shows in
  * both.
  */
 val buffer: ByteBuffer = ByteBuffer.wrap(payload)

 class TextFrame(data: ByteArray) : WebSocketFrame(FrameOpcode.TEXT, data, EmptyDisposableHandle)

 class BinaryFrame(data: ByteArray) : WebSocketFrame(FrameOpcode.BINARY, data, EmptyDisposableHandle)

 class CloseFrame : WebSocketFrame {
  constructor(data: ByteArray) : super(FrameOpcode.CLOSE, data, EmptyDisposableHandle)

  // A close frame without a reason has an empty payload, taken from the shared EMPTY_DATA array.
  constructor() : this(EMPTY_DATA)

  constructor(reason: FrameCloseReason) : this(createClosePayload(reason))

  companion object {
   // Payload is the close code as a big-endian short followed by the message text
   fun createClosePayload(reason: FrameCloseReason): ByteArray {
    val sink = PacketBuffer()
    sink.writeShort(reason.code)
    sink.writeText(reason.message)
    return sink.readBytes()
   }
  }
 }

 class PongFrame(data: ByteArray, disposableHandle: ReleaseHandle) : WebSocketFrame(FrameOpcode.PONG, data, disposableHandle)

 class GenericFrame(opcode: FrameOpcode, data: ByteArray, disposableHandle: ReleaseHandle) : WebSocketFrame(opcode, data, disposableHandle)

 override fun toString(): String {
  /**
   * fin is always printed as true; the frame holds no fragmentation state.
   */
  return "Frame $opcode (fin=true, buffer len = ${payload.size})"
 }

 companion object {
  val EMPTY_DATA = ByteArray(0)
 }
}
