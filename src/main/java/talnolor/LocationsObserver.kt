package talnolor

import androidx.lifecycle.Observer
import de.talnolor.maps.LocationParams

/** Updates the floor layer and the floor list of [controller] when the floor locations change. */
class LocationsObserver(private val controller: MapLocationController) : Observer<List<LocationParams>?> {
    override fun onChanged(value: List<LocationParams>?) {
        controller.updateLocations(controller.collectVisibleLocations(value))
    }
}
