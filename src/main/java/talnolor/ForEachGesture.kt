package talnolor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Returns at once when no pointer in the current event is pressed; otherwise consumes events on
 * the given pass until every pointer is released.
 */
suspend fun AwaitPointerEventScope.awaitAllPointersUp(pass: PointerEventPass) {
    while (currentEvent.changes.any { it.pressed }) {
        awaitPointerEvent(pass)
    }
}

suspend fun PointerInputScope.awaitEachGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
    val currentContext = coroutineContext
    awaitPointerEventScope {
        // Loops per gesture for as long as the calling coroutine is active, reusing one pointer
        // event scope.
        while (currentContext.isActive) {
            try {
                block()

                // wait for all pointers to be up. Gestures start again afterwards.
                awaitAllPointersUp(PointerEventPass.Final)
            } catch (e: CancellationException) {
                // A cancellation while the caller is still active only ends this gesture, so
                // pointers are drained before restarting.
                if (currentContext.isActive) {
                    // the gesture was cancelled while the caller is still active: restart it
                    awaitAllPointersUp(PointerEventPass.Final)
                } else {
                    // the caller itself was cancelled, ensure we close the scope
                    throw e
                }
            }
        }
    }
}
