/*
 * Builds a suspend block that flings along the scroll axis. It takes the velocity component for
 * the scroll orientation, applies the direction, and runs FlingBlock on the fling behavior's
 * context with a FlingStepper driving the scroll. The returned velocity then goes back into
 * lastValue on the same axis.
 */
package talnolor

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

fun flingAnimationCoroutine(
    scrollLogic: ScrollLogic,
    lastValue: Ref.LongRef,
    initialVelocity: Long
): suspend OffsetScrollScope.() -> Unit = {
    val stepper = FlingStepper(this, scrollLogic)
    val decayAnimation = scrollLogic.flingBehavior
    val previousValue = lastValue.element
    val offsetVelocity2 = scrollLogic.applyDirection(
        if (scrollLogic.orientation == ScrollOrientation.Horizontal) VelocityOps.getX(initialVelocity) else VelocityOps.getY(initialVelocity)
    )

    val endVelocity: Float = withContext(
        decayAnimation.flingContext,
        FlingBlock(offsetVelocity2, decayAnimation, stepper, null)
    )
    val consumed = scrollLogic.applyDirection(endVelocity)

    lastValue.element = if (scrollLogic.orientation == ScrollOrientation.Horizontal) {
        // Only the component on the scroll axis carries the result; the other is set to zero.
        VelocityOps.copy(consumed, 0f, 2, previousValue)
    } else {
        VelocityOps.copy(0f, consumed, 1, previousValue)
    }
}
