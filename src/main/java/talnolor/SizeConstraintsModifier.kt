/*
 * Layout modifier node that sizes its single child from four optional dp bounds, where NaN means
 * unspecified. constraintsFor turns the bounds into pixel Constraints. measure merges them with
 * the parent's constraints and places the child at the origin at its measured size, and the four
 * intrinsic methods apply the same bounds to the child's intrinsic sizes. enforceIncoming decides
 * whether the parent's constraints win over the specified bounds.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.constrain

class SizeConstraintsModifier : Modifier.Node(), LayoutModifierNode {
    /**
     * Sizes in dp; NaN leaves that bound open, and the fields are read anew on every measure and
     * intrinsic call.
     */
    var minWidth: Float = 0f
    var maxWidth: Float = 0f
    var minHeight: Float = 0f
    var maxHeight: Float = 0f
    var enforceIncoming: Boolean = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val targetConstraints = constraintsFor()
        // With enforceIncoming the target bounds are clamped into the incoming constraints, so the
        // parent's limits always hold.
        val resolvedConstraints = if (enforceIncoming) {
            constraints.constrain(targetConstraints)
        } else {
            // specified sizes are taken as they are, unspecified ones take the incoming
            // constraints clamped to the specified ones.
            val minWidth = if (!minWidth.isNaN()) {
                targetConstraints.minWidth
            } else {
                // Example: at density 2 with minWidth NaN and maxWidth 100dp, the target is 0..200
                // px; with incoming 50..400 the result is min 50 (at most 200) and max 200, so min
                // never exceeds max.
                constraints.minWidth.coerceAtMost(targetConstraints.maxWidth)
            }
            val maxWidth = if (!maxWidth.isNaN()) {
                targetConstraints.maxWidth
            } else {
                constraints.maxWidth.coerceAtLeast(targetConstraints.minWidth)
            }

            val minHeight = if (!minHeight.isNaN()) {
                targetConstraints.minHeight
            } else {
                constraints.minHeight.coerceAtMost(targetConstraints.maxHeight)
            }
            val maxHeight = if (!maxHeight.isNaN()) {
                targetConstraints.maxHeight
            } else {
                constraints.maxHeight.coerceAtLeast(targetConstraints.minHeight)
            }
            Constraints(minWidth, maxWidth, minHeight, maxHeight)
        }
        val placeable = measurable.measure(resolvedConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        val targetConstraints = constraintsFor()
        return when {
            // A fixed width (min equals max) is returned directly without asking the child;
            // otherwise the child's answer is clamped to the target width, and the height passed
            // down is first clamped to the target unless enforceIncoming is set.
            targetConstraints.hasFixedWidth -> targetConstraints.maxWidth
            else -> targetConstraints.constrainWidth(
                measurable.minIntrinsicWidth(
                    height = if (enforceIncoming) height else targetConstraints.constrainHeight(height)
                )
            )
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        val targetConstraints = constraintsFor()
        return when {
            targetConstraints.hasFixedWidth -> targetConstraints.maxWidth
            else -> targetConstraints.constrainWidth(
                measurable.maxIntrinsicWidth(
                    height = if (enforceIncoming) height else targetConstraints.constrainHeight(height)
                )
            )
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        val targetConstraints = constraintsFor()
        return when {
            // Same rule as the width intrinsics with the axes swapped.
            targetConstraints.hasFixedHeight -> targetConstraints.maxHeight
            else -> targetConstraints.constrainHeight(
                measurable.minIntrinsicHeight(
                    width = if (enforceIncoming) width else targetConstraints.constrainWidth(width)
                )
            )
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        val targetConstraints = constraintsFor()
        return when {
            targetConstraints.hasFixedHeight -> targetConstraints.maxHeight
            else -> targetConstraints.constrainHeight(
                measurable.maxIntrinsicHeight(
                    width = if (enforceIncoming) width else targetConstraints.constrainWidth(width)
                )
            )
        }
    }

    /**
     * Create [Constraints] from the sizes that have been specified; unspecified (NaN) sizes
     * leave the respective bound open.
     */
    fun Density.constraintsFor(): Constraints {
        // Negative dp values round to negative pixels and are raised to 0; an open maximum becomes
        // Constraints.Infinity.
        val maxWidth = if (maxWidth.isNaN()) Constraints.Infinity else maxWidth.dp.roundToPx().coerceAtLeast(0)
        val minWidth = if (minWidth.isNaN()) {
            0
        } else {
            // The minimum is capped at the maximum so min never exceeds max, e.g. minWidth 150dp
            // with maxWidth 100dp at density 1 gives 100..100.
            val w = minWidth.dp.roundToPx().coerceAtLeast(0).coerceAtMost(maxWidth)
            // A minimum equal to Infinity is replaced by 0, leaving that side unbounded below.
            if (w == Constraints.Infinity) 0 else w
        }

        val maxHeight = if (maxHeight.isNaN()) Constraints.Infinity else maxHeight.dp.roundToPx().coerceAtLeast(0)
        val minHeight = if (minHeight.isNaN()) {
            0
        } else {
            val h = minHeight.dp.roundToPx().coerceAtLeast(0).coerceAtMost(maxHeight)
            if (h == Constraints.Infinity) 0 else h
        }

        return Constraints(minWidth, maxWidth, minHeight, maxHeight)
    }
}
