/*
 * Sets the map mode whose id equals the selected item's id on the host's MapViewModel. first
 * throws NoSuchElementException when there is no match or the configuration is null.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel

class SelectMapModeAction(private val host: PopupTouchHelper) : Function1<MapModeItem, Unit> {

    override fun invoke(selectedMode: MapModeItem) {
        val mapViewModel: MapViewModel = host.mapViewModel
        val mapMode = (host.mapViewModel.configuration?.mapModes ?: emptyList()).first {
            it.id == selectedMode.id
        }
        mapViewModel.setMapMode(mapMode)
    }
}
