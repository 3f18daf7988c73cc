package talnolor

import kotlin.math.max

/**
 * Measures all children with the same constraints and stacks them at the top-left corner.
 */
object MaxSizeMeasurePolicy : ChildMeasurePolicy {
    override fun LayoutScope.measure(
        measurables: List<MeasurableChild>,
        constraints: SizeConstraints
    ): LayoutResult {
        val placeables = ArrayList<MeasuredChild>(measurables.size)
        var width = 0
        var height = 0
        for (i in measurables.indices) {
            val placeable = measurables[i].measure(constraints)
            // Layout size is the largest child width and height, e.g. 40x10 and 20x30 give 40x30;
            // no children give 0x0.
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
