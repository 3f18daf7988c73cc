/*
 * Lays out children stacked at the origin: each child is measured with the incoming constraints,
 * and the box takes the largest child width and the largest child height, clamped into those
 * constraints.
 */
package talnolor

import kotlin.math.max

/**
 * Measures all children with the given constraints and places them on top of each other at the origin
 */
class BoxMeasurePolicy(message: String) : LayoutNode.NoIntrinsicsMeasurePolicy(message) {
    override fun MeasureScopeReceiver.measure(
        measurables: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        if (measurables.isEmpty()) {
            // With no children, the box takes the minimum width and height that the constraints
            // allow.
            return layout(ConstraintBounds.minWidth(constraints), ConstraintBounds.minHeight(constraints)) {}
        }
        if (measurables.size == 1) {
            val placeable = measurables[0].measure(constraints)
            return layout(
                ConstraintClamp.constrainWidth(placeable.width, constraints),
                ConstraintClamp.constrainHeight(placeable.height, constraints)
            ) {
                placeable.place(0, 0)
            }
        }
        val placeables = ArrayList<Placeable>(measurables.size)
        var boxWidth = 0
        var boxHeight = 0
        for (index in 0 until measurables.size) {
            val placeable = measurables[index].measure(constraints)
            // Width and height are maximized independently. For example, children of 40x10 and
            // 20x30 give a 40x30 box before clamping.
            boxWidth = max(placeable.width, boxWidth)
            boxHeight = max(placeable.height, boxHeight)
            placeables.add(placeable)
        }

        return layout(
            ConstraintClamp.constrainWidth(boxWidth, constraints),
            ConstraintClamp.constrainHeight(boxHeight, constraints)
        ) {
            // Every placeable goes to (0,0), in the same order the children were measured.
            for (index in 0 until placeables.size) {
                placeables[index].place(0, 0)
            }
        }
    }

    companion object {
        val EMPTY = BoxMeasurePolicy("Undefined intrinsics block and it is required")
    }
}
