/*
 * Layout callback storing into offsetState the element's vertical root position plus half of
 * sceneState's font size, both converted to dp with density.
 */
package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PositionStateUpdater(
    val density: Density,
    val sceneState: TextStyle,
    val offsetState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(e: LayoutCoordinates) {
        // the vertical position in the root
        val intBitsToFloat = e.positionInRoot().y
        val density = this.density
        val y = with(density) { intBitsToFloat.toDp() }
        val fontSize = this.sceneState.fontSize
        val halfFontSize = fontSize / 2
        // For example, y = 300 px at density 2 gives 150 dp; a 20 sp font adds 10 dp at font scale
        // 1, so the offset is 160 dp.
        val offset = with(density) { halfFontSize.toDp() } + y
        this.offsetState.value = offset
    }
}
