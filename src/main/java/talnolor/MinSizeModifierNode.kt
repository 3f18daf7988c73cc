/*
 * Works as a layout modifier node that also reads composition locals, so the minimum is taken from
 * LocalMinimumInteractiveComponentSize on each measure pass, while the child is measured once with
 * the unchanged incoming constraints.
 */
package talnolor

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

// Grows the measured size up to the minimum size read from the composition local and centers the child.
class MinSizeModifierNode : Modifier.Node(), CompositionLocalConsumerModifierNode, LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val scope = this
        // Negative minimums become 0, but maxOf keeps NaN, which is how Dp.Unspecified arrives, so
        // the check below still has to reject it.
        val x = maxOf(currentValueOf(LocalMinimumInteractiveComponentSize).value, 0f)

        return measurable.measure(constraints).let { placeable ->
            val layout = isAttached && x.isNaN().not() && x > 0f
            val v = if (layout) with(scope) { Dp(x).roundToPx() } else 0

            // A 30 by 40 pixel child with a 48 pixel minimum yields 48 by 48 and is placed at 9,
            // 4; an odd gap such as 13 rounds 6.5 up to 7.
            val measuredWidth = if (layout) maxOf(placeable.width, v) else placeable.width
            val measuredHeight = if (layout) maxOf(placeable.height, v) else placeable.height
            scope.layout(measuredWidth, measuredHeight) {
                placeable.place(
                    ((measuredWidth - placeable.width) / 2f).roundToInt(),
                    ((measuredHeight - placeable.height) / 2f).roundToInt()
                )
            }
        }
    }
}
