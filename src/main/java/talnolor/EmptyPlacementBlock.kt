/*
 * Provides a shared placement block for layouts with nothing to place.
 */
package talnolor

import androidx.compose.ui.layout.Placeable

// Places nothing.
object EmptyPlacementBlock : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope): Unit {
    }
}
