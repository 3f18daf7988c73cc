/*
 * Forwards each floor picked in the floor chooser to the map view model's mapModelData through
 * postValueOnUiThread, and ignores a null floor.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.maps.floorchooser.FloorChooserView
import de.talnolor.model.Floor

class FloorChangeListener(val mapViewModel: MapViewModel) :
    FloorChooserView.FloorListener {
    override fun onFloorSelected(floor: Floor?) {
        floor?.let { mapViewModel.mapModelData.postValueOnUiThread(it) }
    }
}
