/*
 * Looks up the location nearest the given position and hands the result to the handler's listener
 * on the main thread. A null position reports null at once; otherwise the position's coordinates
 * and accuracy, together with the type of the passed location, go to findNearestLocation.
 */
package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun matchNearestStation(
    positioning: GeoPositioning?,
    handler: StationSearchHandler,
    location: Location2
) {
        if (positioning == null) {
            // Main.immediate runs the listener without redispatch when already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                handler.onLocationFound.invoke(null)
            }
        } else {
            val accuracyInMeters = LocationUtils.getAccuracyInMeters(positioning)
            val coordinates = LocationRef(positioning.latitude, positioning.longitude)

            // Runs on the caller's dispatcher; only the listener call is switched to main.
            val nearestLocation = findNearestLocation(
                handler.context,
                coordinates,
                location.type,
                accuracyInMeters
            )

            withContext(Dispatchers.Main.immediate) {
                handler.onLocationFound.invoke(nearestLocation)
            }
        }
}
