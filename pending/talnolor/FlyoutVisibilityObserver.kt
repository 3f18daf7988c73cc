package talnolor

import de.talnolor.map.viewmodel.MapViewModel

class FlyoutVisibilityObserver(
    private val mapViewModel: MapViewModel
) : Observer2<Unit> {

    /**
     * Any change opens the default flyout fully expanded; the emitted value is ignored.
     */
    override fun onChanged(value: Unit) {
        mapViewModel.showFlyout(
            FlyoutContent.Default,
            flyoutState = FlyoutState.EXPANDED
        )
    }
}
