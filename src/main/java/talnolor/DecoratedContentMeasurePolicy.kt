/*
 * Measures a decoration slot and a content slot, then overlaps them so only the lower part of the
 * decoration shows above the content.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/** Places the decoration (first content) above the content, showing [fraction] of the decoration's height. */
class DecoratedContentMeasurePolicy(private val fraction: Float) : MultiContentMeasurePolicy {
    override fun MeasureScope.measure(measurables: List<List<Measurable>>, constraints: Constraints): MeasureResult {
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val decoration = measurables[0].map { it.measure(loose) }
        val content = measurables[1].map { it.measure(loose) }
        // Example: a tallest decoration of 100 px at fraction 0.3 shows 30 px; fractions outside
        // 0..1 are clamped, and an empty slot counts as height 0.
        val shown = ((decoration.maxOfOrNull { it.height } ?: 0) * fraction.coerceIn(0f, 1f)).roundToInt()
        val width = maxOf(decoration.maxOfOrNull { it.width } ?: 0, content.maxOfOrNull { it.width } ?: 0)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (shown + (content.maxOfOrNull { it.height } ?: 0)).coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(width, height) {
            // Each decoration's bottom lands at y = shown, so the rest of it lies above the
            // layout's top and only its bottom shown pixels fall inside.
            decoration.forEach { it.placeRelative(0, shown - it.height) }
            content.forEach { it.placeRelative(0, shown) }
        }
    }
}
