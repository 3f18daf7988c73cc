/*
 * Applies a drag delta to the slider offset, clamped between 0 and maxOffset, and returns the
 * delta actually used.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class SliderOffsetClamp(
    private val sliderState: SliderState
) : Lambda<Float>(1), (Number) -> Float {

    override fun invoke(delta: Number): Float {
        var actualDelta = delta.toFloat()
        val offset = sliderState.offset
        val currentOffset = offset.floatValue
        val newOffset = currentOffset + actualDelta

        // For example, offset 90 with max 100 and delta 20 would reach 110, so only 10 is applied
        // and returned; offset 10 with delta -30 applies -10.
        if (newOffset > sliderState.maxOffset.floatValue) {
            // Clamp to max
            actualDelta = sliderState.maxOffset.floatValue - offset.floatValue
        } else if (newOffset < 0f) {
            // Clamp to min
            actualDelta = -offset.floatValue
        }

        val updatedOffset = offset.floatValue + actualDelta
        offset.floatValue = updatedOffset

        return actualDelta
    }
}
