/*
 * Handles pointer gestures inside Compose pointer-input scopes. dispatchGesture counts consecutive
 * taps by comparing each down change with the one kept in state, picks one of three transition
 * parameters from that count and hands the drag to trackDrag with a SelectionDragHandler.
 * awaitLongPress waits for a long press on the first pointer, checks it stayed within the slop,
 * then drags with a LongPressDragHandler and reports start, end or cancel. After a drag ends
 * normally, both paths consume the consumable changes of the current event.
 */
package talnolor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Needs the same state object on every call, because state.transitionData keeps the previous down
 * change and state.index keeps the tap count. For example, a second tap 200 ms after the first,
 * inside the slop and the timeout, makes index 2 and maps to inSwitch. A third such tap maps to
 * outSwitch, as does any higher count.
 */
suspend fun AwaitPointerEventScope.dispatchGesture(
    callbacks: GestureCallbacks,
    state: AnimationState,
    pointerEvent: PointerEvent
) {
    // count consecutive taps that follow each other within the double tap timeout and the touch slop
    val previousChange = state.transitionData
    val pointerChange = pointerEvent.changes[0]
    if (previousChange != null) {
        val duration = pointerChange.uptimeMillis - previousChange.uptimeMillis
        val viewConfiguration = state.host
        if (duration < viewConfiguration.doubleTapTimeoutMillis) {
            val slop = if (previousChange.type == PointerType.Mouse) {
                // Mouse pointers get the touch slop multiplied by mouseSlopFactor.
                viewConfiguration.touchSlop * mouseSlopFactor
            } else {
                viewConfiguration.touchSlop
            }
            if ((previousChange.position - pointerChange.position).getDistance() < slop) {
                state.index++
            } else {
                state.index = 1
            }
        } else {
            state.index = 1
        }
    } else {
        state.index = 1
    }
    // Stored so that the next call can measure time and distance from this tap.
    state.transitionData = pointerChange
    val firstChange = pointerEvent.changes[0]
    val index = state.index
    val WARNING = AccessibilityTransitionHost.TransitionInfightParameters.inTransition
    val transitionInfight = when (index) {
        1 -> WARNING
        2 -> AccessibilityTransitionHost.TransitionInfightParameters.inSwitch
        else -> AccessibilityTransitionHost.TransitionInfightParameters.outSwitch
    }
    // When the callback declines, no drag is tracked and onGestureEnd is not called.
    if (!callbacks.onGestureStart(firstChange.position, transitionInfight)) {
        return
    }
    // The flag starts true only for double and higher tap counts. SelectionDragHandler gets the
    // same Ref, so its value is read again after the drag.
    val isWarningTransition = WARNING != transitionInfight
    val releaseGesture = Ref.BooleanRef().apply { element = isWarningTransition }
    val awaitResult = trackDrag(
        firstChange.id,
        SelectionDragHandler(callbacks, transitionInfight, releaseGesture)
    )
    // Changes are consumed only when the drag finished normally and the flag is still set.
    if (awaitResult && releaseGesture.element) {
        currentEvent.changes.forEach {
            if (isPointerConsumable(it)) it.consume()
        }
    }
    // Runs after both successful and unsuccessful drags, but not after the early return above or
    // an exception.
    callbacks.onGestureEnd()
}

suspend fun AwaitPointerEventScope.awaitLongPress(
    callbacks: LongPressHandler,
    pointerEvent: PointerEvent
) {
    try {
        val pressedInfo = pointerEvent.changes.first()
        val entryFade = awaitLongPressChange(pressedInfo.id)
        if (entryFade != null) {
            val alphaTransition = entryFade.position
            val viewConfig = viewConfiguration
            val FADE_DELAY = if (pressedInfo.type == PointerType.Mouse) {
                viewConfig.touchSlop * mouseSlopFactor
            } else viewConfig.touchSlop
            // only continue if the pointer stayed within the touch slop
            val timeout = pressedInfo.position - alphaTransition
            // Measured from the original down position to the position where the long press fired.
            if (timeout.getDistance() < FADE_DELAY) {
                callbacks.onLongPressStart(alphaTransition)
                val result = trackDrag(
                    entryFade.id,
                    LongPressDragHandler(callbacks)
                )
                if (result) {
                    currentEvent.changes.forEach {
                        if (isPointerConsumable(it)) it.consume()
                    }
                    callbacks.onLongPressEnd()
                } else {
                    // A drag that did not end normally is reported as a cancel, not as an end.
                    callbacks.onCancel()
                }
            }
        }
    } catch (cancellationException: CancellationException) {
        // Callbacks learn of the cancellation, and the rethrow keeps coroutine cancellation
        // propagating.
        callbacks.onCancel()
        throw cancellationException
    }
}

/**
 * Also returns true for an event with no changes, since all() is true on an empty list.
 */
fun isPrecisePointer(pointerEvent: PointerEvent): Boolean =
    pointerEvent.changes.all { it.type == PointerType.Mouse }

suspend fun awaitAllItemsReady(scope: AwaitPointerEventScope): PointerEvent {
    // Re-awaits on the Main pass until every change satisfies isPointerReady, then returns that
    // event.
    var pe = scope.awaitPointerEvent(PointerEventPass.Main)
    while (pe.changes.any { !isPointerReady(it) }) {
        pe = scope.awaitPointerEvent(PointerEventPass.Main)
    }
    return pe
}
