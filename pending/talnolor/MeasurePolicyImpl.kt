/*
 * Measure policy that always takes the full maximum size of its constraints and places each child
 * that measureChildren returns, at the offset its optional position function gives.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

class MeasurePolicyImpl(val shouldMeasure: () -> Boolean) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        return layout(constraints.maxWidth, constraints.maxHeight) {
            val mapped = measureChildren(measurables, shouldMeasure)
            // A null result from measureChildren places nothing, leaving an empty box of the
            // maximum size.
            if (mapped != null) {
                for (i in 0 until mapped.size) {
                    val (placeable, position) = mapped[i]
                    // children without a position go to the origin
                    placeable.place(position?.invoke() ?: IntOffset(0, 0))
                }
            }
        }
    }
}
