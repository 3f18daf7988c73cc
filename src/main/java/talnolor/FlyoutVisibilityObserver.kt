/*
 * On each emission, asks the map view model to show the default flyout content in expanded state.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.flyout.FlyoutContent

class FlyoutVisibilityObserver(
    private val mapViewModel: MapViewModel
) : Observer<Unit> {

    override fun onChanged(value: Unit) {
        mapViewModel.showFlyout(
            FlyoutContent.Default,
            flyoutState = FlyoutState.EXPANDED
        )
    }
}
