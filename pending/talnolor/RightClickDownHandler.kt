package talnolor

/**
 * Waits for a right-click press on [scope], consumes it and reports its position to
 * [callback], then waits for the release or cancellation and consumes the release if any.
 */
class RightClickDownHandler(
    private val scope: AwaitPointerEventScope,
    private val callback: Function1<Offset, Unit>,
) {
    suspend fun run() {
        val pressed = awaitRightClickDown(scope)
        pressed.a()
        val point = pressed.c
        // The callback runs on the press, before the pointer is released.
        callback.invoke(point)
        val upEvent = waitForUpOrCancellation(scope, PointerEventPass.Main)
        // upEvent is null when the gesture is cancelled, and then nothing more is consumed.
        if (upEvent != null) {
            upEvent.a()
        }
    }
}
