/*
 * Adds long-click handling to the base clickable node for both pointer and key input. Pointer
 * gestures go to TapGestures.detect with press, long-press and tap callbacks built from the
 * current enabled flag and handlers. For keys, a key-down starts one coroutine per key code that
 * calls onLongClick after the long-press timeout. The matching key-up either cancels a
 * still-running timer and clicks, or skips the click because the timer already finished. Those
 * per-key jobs live in pressInteractions, which cancelAllPresses empties when pointer input is
 * reset or cancelled.
 */
package talnolor

import android.view.KeyEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Clickable node that additionally handles long clicks from pointer and key input.
 */
class CombinedClickableNode(
    onClick: () -> Unit,
    var onLongClick: (() -> Unit)?,
    var hapticFeedbackEnabled: Boolean,
    interactionSource: PressInteractionSource?,
    enabled: Boolean
) : ClickableNodeBase(
    interactionSource, null, enabled, null, null, onClick
), LocalValueConsumer {
    /**
     * The action is added only while onLongClick is set. It reads onLongClick again when run, so a
     * later reassignment is used, and it always reports true.
     */
    override fun setClickSemantics(semantics: NodeSemantics) {
        if (onLongClick != null) {
            semantics.set(SemanticActionKeys.LONG_CLICK, NamedPair(null) {
                onLongClick?.invoke()
                true
            })
        }
    }

    /**
     * Long-press timer jobs keyed by the code from KeyEvents.keyOf. An entry exists from key-down
     * until the matching key-up or until cancelAllPresses.
     */
    private val pressInteractions: LongHashMap<Job> =
        LongHashMap<Job>(6)
    private val pendingPresses: LongHashMap<PressedKey> =
        LongHashMap<PressedKey>(6)

    override fun onResetPointerInput() {
        cancelAllPresses()
    }

    override fun onCancelPointerInput() {
        cancelAllPresses()
    }

    override suspend fun clickPointerInput(pointerScope: PointerScope) {
        // Built once per call, so enabled and onLongClick are checked here. When either rules long
        // presses out, null is passed and TapGestures.detect gets no long-press callback.
        val onLongPress: ((PointerOffset) -> Unit)? = if (enabled && onLongClick != null) {
            { _ ->
                onLongClick?.invoke()
                if (hapticFeedbackEnabled) {
                    (LocalValues.currentValue(this, LocalKeys.HAPTIC_FEEDBACK) as HapticFeedbackPerformer).perform(0)
                }
            }
        } else null

        val onPress: suspend PressScope.(PointerOffset) -> Unit = { offset ->
            if (enabled) {
                interactionSource?.let { source ->
                    handlePressInteraction(this, offset, source)
                }
            }
        }
        // Unlike the long-press callback, enabled is checked when the tap happens.
        val onTap: (PointerOffset) -> Unit = {
            if (enabled) {
                onClick()
            }
        }
        TapGestures.detect(pointerScope, onPress, onLongPress, null, onTap)
    }

    override fun onClickKeyDownEvent(event: KeyEvent): Boolean {
        val eventCode = KeyEvents.keyOf(event)
        val receivedLongClickStart: Boolean

        // A repeated key-down for a key whose job is already stored starts no new timer, so the
        // delay counts from the first press.
        if (onLongClick != null && pressInteractions[eventCode] == null) {
            pressInteractions[eventCode] = nodeScope.launch {
                delay((LocalValues.currentValue(this@CombinedClickableNode, LocalKeys.VIEW_CONFIGURATION) as ViewTimeouts).longPressTimeoutMillis)
                onLongClick?.invoke()
            }
            receivedLongClickStart = true
        } else {
            receivedLongClickStart = false
        }

        if (pendingPresses[eventCode] != null) {
            throw NullPointerException()
        }

        // True only when this call started a long-press timer.
        return receivedLongClickStart
    }

    override fun onClickKeyUpEvent(event: KeyEvent) {
        val eventCode = KeyEvents.keyOf(event)
        var receivedClickEvent = false

        // A still-active job means the key was released before the timeout, so the timer is
        // cancelled and the click below runs. A finished job means onLongClick already fired, so
        // the click is skipped.
        if (pressInteractions[eventCode] != null) {
            val interaction = pressInteractions[eventCode]
            if (interaction != null) {
                if (interaction.isActive) {
                    interaction.cancel(null)
                } else {
                    receivedClickEvent = true
                }
            }
            pressInteractions.remove(eventCode)
        }

        // Also reached when no job existed for the key, for example without a long-click handler,
        // so a plain key press still clicks.
        if (!receivedClickEvent) {
            onClick()
        }
    }

    private fun cancelAllPresses() {
        val jobs = pressInteractions.values
        val jobMetadata = pressInteractions.metadata
        // The metadata is walked in groups of eight slots. With lastJobGroup = 2, groups 0 and 1
        // give a slotCount of 8, while group 2 gives 8 - 1 = 7, after which the loop stops.
        val lastJobGroup = jobMetadata.size - 2
        if (lastJobGroup >= 0) {
            var group = 0
            while (true) {
                var slots = jobMetadata[group]
                // only groups that contain occupied slots
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    val slotCount = 8 - ((group - lastJobGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A low byte below 128 marks a stored entry, whose job at index group * 8
                        // + slot is cancelled. Shifting by 8 then moves to the next slot's byte.
                        if ((slots and 0xffL) < 128L) {
                            (jobs[(group shl 3) + slot] as Job).cancel(null)
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastJobGroup) {
                    break
                }
                group++
            }
        }
        // Cleared only after the walk, because the walk reads the map's storage directly.
        pressInteractions.clear()

        val pendingMetadata = pendingPresses.metadata
        val lastPendingGroup = pendingMetadata.size - 2
        if (lastPendingGroup >= 0) {
            var group = 0
            while (true) {
                var slots = pendingMetadata[group]
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    val slotCount = 8 - ((group - lastPendingGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xffL) < 128L) {
                            throw NullPointerException()
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastPendingGroup) {
                    break
                }
                group++
            }
        }
        pendingPresses.clear()
    }

    class PressedKey
}
