/*
 * Layout callback that sets visibleState to true only while the node's bottom edge, in root
 * coordinates, lies above threshold.
 */
package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

class LayoutPositionListener(
    val threshold: Float,
    val visibleState: MutableState<Boolean>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val bounds = layoutCoordinates.findRootCoordinates().localBoundingBoxOf(layoutCoordinates, true)
        // Example: a bottom of 300 with threshold 400 gives true; a bottom of exactly 400 gives
        // false.
        val isAboveThreshold = bounds.bottom < threshold
        visibleState.value = isAboveThreshold
    }
}
