/*
 * Measures a layout without measuring or placing any children, reporting a size from the incoming
 * constraints alone and placing nothing through EmptyPlacementBlock.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Takes the full size along axes with fixed constraints and zero along the others.
internal object ConstraintsMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Example: constraints fixed at 100 wide but ranging 0..200 high yield a 100 by 0 layout;
        // the children list is never read.
        val physicalWidth = if (constraints.hasFixedWidth)
            constraints.maxWidth else 0
        val physicalHeight = if (constraints.hasFixedHeight)
            constraints.maxHeight else 0
        return layout(physicalWidth, physicalHeight, placementBlock = EmptyPlacementBlock)
    }
}
