/*
 * Placement block that places the stored placeable at the start corner, top-right in right-to-left
 * layouts.
 */
package talnolor

import androidx.compose.ui.layout.Placeable

class StateLambda(private val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
