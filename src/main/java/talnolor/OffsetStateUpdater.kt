package talnolor

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.toSize

/**
 * Stores the scaled size of the given layout and the vertical position of its center.
 */
class OffsetStateUpdater(
    private val density: Density,
    private val offsetState: MutableState<DpSize>,
    private val scrollState: MutableFloatState
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(map: LayoutCoordinates) {
        // The size is stored converted for the given density.
        offsetState.value = with(density) { map.size.toSize().toDpSize() }

        // vertical position plus half of the height
        scrollState.floatValue =
            map.positionInRoot().y +
                map.size.height / 2
    }
}
