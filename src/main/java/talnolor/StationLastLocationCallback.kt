package talnolor

import de.talnolor.model.Location2
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import kotlinx.coroutines.launch

/**
 * Gets the device's last position for a current-position [location] of [handler] and, in the
 * handler's scope, matches the station nearest to it ([matchNearestStation]).
 */
class StationLastLocationCallback(
    private val handler: StationSearchHandler,
    private val location: Location2,
) : LocationService.LastLocationCallback {
    override fun set(positioning: GeoPositioning?) {
        handler.coroutineScope.launch {
            matchNearestStation(positioning, handler, location)
        }
    }
}
