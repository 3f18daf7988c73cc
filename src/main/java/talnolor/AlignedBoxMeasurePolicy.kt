package talnolor

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.max

/**
 * Measures the children of a box and places each by [alignment] (or by its own [BoxChildData]);
 * the box is as large as its largest child, at least the minimum constraints. With
 * [propagateMinConstraints] the children get the minimum constraints too, else none.
 */
data class AlignedBoxMeasurePolicy(
    val alignment: Alignment,
    val propagateMinConstraints: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.isEmpty()) {
            return layout(constraints.minWidth, constraints.minHeight) {}
        }
        val contentConstraints = if (propagateMinConstraints) constraints else constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(contentConstraints) }
        var boxWidth = constraints.minWidth
        var boxHeight = constraints.minHeight
        for (placeable in placeables) {
            boxWidth = max(boxWidth, placeable.width)
            boxHeight = max(boxHeight, placeable.height)
        }
        return layout(boxWidth, boxHeight) {
            placeables.forEachIndexed { index, placeable ->
                ModifierCache.placeChild(this, placeable, measurables[index], layoutDirection, boxWidth, boxHeight, alignment)
            }
        }
    }
}

/** The alignment of one child of a box, which wins over the box's own alignment. */
class BoxChildData(val alignment: Alignment) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@BoxChildData
}
