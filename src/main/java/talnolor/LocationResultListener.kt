/*
 * Handles a location-search result bundle. A canceled result is ignored. Otherwise the picked
 * location goes to the callback if one was given, or else becomes the destination of a map-planner
 * launch that starts from the current position.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import de.talnolor.model.Location2 as Location
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.getLocation

class PickedLocationResultListener(
    val onLocationPicked: ((Location?) -> Unit)?,
    val context: Context,
    val navigator: MapContextHolder
) : BundleResultListener {
    override fun onResult(result: Bundle, requestKey: String) {
        val canceled = result.getBoolean("LocationSearch.Canceled")
        // Returns before the location is read, so neither the callback nor the launch runs on
        // cancel.
        if (canceled) return

        val location = result.getLocation("LocationSearch.ResultLocation")
        if (onLocationPicked != null) {
            onLocationPicked(location)
        } else {
            val requestParams = ConnectionRequestParams(
                LocationUtils.createCurrentPosition(context),
                location,
                null
            )
            val builder = MapPlannerLauncher.Builder(0)
            builder.params = requestParams
            // Tells the launched screen to open location info.
            builder.screenConfiguration.setOpenLocInfo(true)
            builder.launch(navigator)
        }
    }
}
