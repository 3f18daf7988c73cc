package talnolor

import androidx.lifecycle.ViewModelProvider
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType

/**
 * A map screen with a location input: a picked stop becomes the input's start location.
 */
open class MapScreenFragment2 : MapScreenFragment() {
    val viewModel: MapInputViewModel by lazy {
        ViewModelProvider(this)[MapInputViewModel::class.java]
    }

    fun applyStartLocation(location: Location2) {
        viewModel.setStartLocation(location)
    }

    /** The location input over the map. */
    @JvmField
    val mapInputLayout = MapInputLayout()

    /** The map center and zoom level last taken as a pick by camera ([CameraEventObserver]). */
    @JvmField
    var lastLocation: LocationRef? = null

    @JvmField
    var dragOffset = 0f

    /** Takes the map's center [center] as the input's start location (a coordinate). */
    fun applyMapCenter(center: LocationRef?) {
        if (center == null) return
        applyStartLocation(Location2(type = LocationType.COORDINATE, geoPoint = center))
    }
}
