/*
 * Acts only on results for request 290882 that carry a location; all others are dropped. A
 * current-position result first asks the location service for the last known position through
 * StationLastLocationCallback, while any other location goes straight to StationFoundRunnable on
 * the UI thread.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.utils.AppUtils

class StationSearchHandler(
    val context: Context,
    val coroutineScope: LifecycleCoroutineScope,
    val onLocationFound: LocationFoundListener
) : LocationResultListener {
    override fun onLocationResult(reqId: Int, location: Location2?) {
        if (reqId != 290882 || location == null) return

        if (location.type == LocationType.CURRENT_POS) {
            val locationService = LocationServiceFactory.getLocationService(context)
            locationService.getLastLocation(StationLastLocationCallback(this, location))
        } else {
            AppUtils.runOnUiThread(StationFoundRunnable(this, location))
        }
    }
}
