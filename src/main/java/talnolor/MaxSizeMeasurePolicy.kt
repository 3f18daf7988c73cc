/*
 * Lays all children on top of each other: each is measured with the parent's constraints, the
 * layout takes the largest width and the largest height found, and each child is placed at the
 * top-left corner. E.g. children of 100x40 and 60x80 give 100x80; no children give 0x0.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

object MaxSizeMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = ArrayList<Placeable>(measurables.size)
        var width = 0
        var height = 0
        for (i in measurables.indices) {
            val placeable = measurables[i].measure(constraints)
            width = max(width, placeable.width)
            height = max(height, placeable.height)
            placeables.add(placeable)
        }
        return layout(width, height) {
            for (i in placeables.indices) {
                val placeable = placeables[i]
                placeable.place(0, 0)
            }
        }
    }
}
