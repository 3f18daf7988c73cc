/*
 * Emits press interactions for a pointer press on a pressable node, holding back the initial press
 * while a release may still arrive. The invoke method runs PressDelayJob in a child coroutine and
 * waits on the press scope for release or cancellation. The two sides share node.pressInteraction:
 * the job stores the press it emitted there, and invoke reads it to pick the ending event, then
 * clears it. The job delays only if it finds an ancestor node that matches DelayingAncestor.key,
 * or a parent ViewGroup that delays its children's pressed state.
 */
package talnolor

import android.view.ViewGroup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles a press at [pressPosition] on [node], emitting press, release and cancel events to [interactionSource].
 */
class HandlePressInteraction(
    private val pressScope: PressScope,
    private val pressPosition: Long,
    private val interactionSource: InteractionEmitter,
    private val node: PressableNode
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Wait for a release / cancel, whilst delaying emitting the press interaction until after
        // a timeout has passed
        val delayJob = scope.launch {
            PressDelayJob(node, pressPosition, interactionSource).run()
        }
        // Suspends until the gesture ends; true means a normal release and false means a
        // cancellation.
        val success = pressScope.waitForRelease()
        // If the job is still active, it has not yet stored or emitted a press, so nothing has
        // reached the interaction source yet.
        if (delayJob.isActive) {
            // Released or cancelled before the delayed press was emitted
            delayJob.cancelAndJoin()
            // A quick tap still gets a matching press and release pair, sent back to back; a
            // cancelled gesture emits nothing at all.
            if (success) {
                val press = PressEvent.Pressed(pressPosition)
                val release = PressEvent.Released(press)
                interactionSource.emit(press)
                interactionSource.emit(release)
            }
        } else {
            // The job has finished, so the press it stored, if any, gets a Released or Cancelled
            // event that points back to it.
            node.pressInteraction?.let { pressInteraction ->
                val endInteraction = if (success) {
                    PressEvent.Released(pressInteraction)
                } else {
                    PressEvent.Cancelled(pressInteraction)
                }
                interactionSource.emit(endInteraction)
            }
        }
        // Cleared on every path, so the next press starts without a leftover interaction.
        node.pressInteraction = null
    }

    /**
     * Emits the press, after a delay when a delaying ancestor node or a parent view group
     * that delays its children's pressed state is found.
     */
    class PressDelayJob(
        private val pressable: PressableNode,
        private val pressPosition: Long,
        private val interactionSource: InteractionEmitter
    ) {

        suspend fun run() {
            // Passed to the visitor and read afterwards to decide whether to delay.
            val foundDelayingAncestor = Ref.BooleanRef()
            val key = DelayingAncestor.key
            val visitor = DelayingAncestorVisitor(foundDelayingAncestor)
            // The ancestor walk below needs an attached node; Checks.illegalState is called
            // otherwise.
            if (!pressable.node.q) {
                Checks.illegalState("visitAncestors called on an unattached node")
            }
            var current: androidx.compose.ui.d.c? = pressable.node.h
            var layout: LayoutElement? = NodeTree.layoutOf(pressable)
            // Walks outward one layout at a time, and within a layout through the chain reached by
            // following h, testing only nodes whose 0x40000 bit is set.
            outer@ while (layout != null) {
                // Skips the whole layout when its head node lacks the 0x40000 bit.
                if ((layout.nodes.head.g and 0x40000) != 0) {
                    while (current != null) {
                        if ((current.f and 0x40000) != 0) {
                            var candidate: androidx.compose.ui.d.c? = current
                            var stack: NodeVector<androidx.compose.ui.d.c>? = null
                            // Depth-first walk over a node and its delegates, kept on an explicit
                            // stack instead of recursion.
                            while (candidate != null) {
                                if (candidate is TraversableElement) {
                                    // Only nodes whose traverseKey matches are offered to the
                                    // visitor; a false result from the visitor stops the whole
                                    // ancestor search.
                                    if (key == candidate.traverseKey && !visitor(candidate)) {
                                        break@outer
                                    }
                                } else if ((candidate.f and 0x40000) != 0 && candidate is DelegatingElement) {
                                    var delegate = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.f and 0x40000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created only when a node has two or
                                                    // more matching delegates.
                                                    stack = NodeVector(arrayOfNulls<androidx.compose.ui.d.c>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.i_2
                                    }
                                    if (count == 1) {
                                        // Moves into the single delegate without popping the
                                        // stack.
                                        continue
                                    }
                                }
                                candidate = NodeTree.pop(stack)
                            }
                        }
                        current = current.h
                    }
                }
                layout = layout.parentLayout()
                // The next layout is searched from its tail node.
                current = layout?.nodes?.tail
            }

            val shouldDelay = if (!foundDelayingAncestor.element) {
                // Without a matching ancestor node, the view hierarchy is checked instead; the
                // loop stops at the first parent that is not a ViewGroup.
                var parent = NodeViews.viewOf(pressable).parent
                var delaysChildren = false
                while (parent != null && parent is ViewGroup) {
                    if (parent.shouldDelayChildPressedState()) {
                        delaysChildren = true
                        break
                    }
                    parent = parent.parent
                }
                delaysChildren
            } else {
                true
            }
            if (shouldDelay) {
                delay(PressDelay.tapDelayMillis)
            }

            val press = PressEvent.Pressed(pressPosition)
            interactionSource.emit(press)
            // Stored after emitting, so invoke can end this exact press with a Released or
            // Cancelled event.
            pressable.pressInteraction = press
        }
    }
}
