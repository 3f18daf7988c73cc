package talnolor

import androidx.compose.ui.Modifier
import kotlin.math.roundToInt

// Grows the measured size up to the minimum size read from the composition local and centers the child.
class MinSizeModifierNode : Modifier.Node(), CompositionLocalConsumerModifierNode, LayoutModifierNode {

    override fun measure(
        scope: MeasureScopeReceiver,
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        // Negative minimums clamp to 0, which disables growth below.
        val x = maxOf(currentValueOf(MinimumSizeLocal).value, 0f)

        return measurable.measure(constraints).let { placeable ->
            val layout = isAttached && x.isNaN().not() && x > 0f
            val v = if (layout) scope.roundToPx(x) else 0

            val measuredWidth = if (layout) maxOf(placeable.width, v) else placeable.width
            val measuredHeight = if (layout) maxOf(placeable.height, v) else placeable.height
            // The child is centered. For example, a width of 30 against a minimum of 48 px gives
            // an x offset of 9.
            scope.layout(measuredWidth, measuredHeight) { placement ->
                placement.place(
                    placeable,
                    ((measuredWidth - placeable.width) / 2f).roundToInt(),
                    ((measuredHeight - placeable.height) / 2f).roundToInt()
                )
            }
        }
    }
}
