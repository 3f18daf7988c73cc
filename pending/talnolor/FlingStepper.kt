/*
 * Moves a fling one delta at a time, cancelling by exception when the state cannot move that way
 * or scrolling is disabled. Otherwise it scrolls the scope and returns the consumed amount on the
 * axis, with direction applied.
 */
package talnolor

import kotlin.math.abs

class FlingStepper(
    private val scope: OffsetScrollScope,
    private val flingAnimationState: ScrollLogic
) : DeltaScroller {
    override fun scrollBy(velocity: Float): Float {
        // A zero delta never cancels, even when scrolling is disabled.
        if (abs(velocity) != 0f && (velocity > 0f && !flingAnimationState.scrollableState.canScrollForward() || velocity < 0f && !flingAnimationState.scrollableState.canScrollBackward() || !flingAnimationState.isScrollEnabled())) {
            throw FlingCancelledException("The fling animation was cancelled")
        }

        val offsetVelocity = flingAnimationState.adjustDelta(velocity)
        val offset = scope.scrollByOffset(2, flingAnimationState.toOffset(offsetVelocity))

        return flingAnimationState.applyDirection(flingAnimationState.toAxisValue(offset))
    }
}
