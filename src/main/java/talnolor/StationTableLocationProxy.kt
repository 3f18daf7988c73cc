/*
 * Handles location picks for a station table according to the request code. Code 10000 shows the
 * table for an accepted location, and codes 600 and 700 update the stored request parameters.
 * Codes 500 and 10000 with a location not handled otherwise open the nearby-location screen, using
 * a NavigationTarget that carries 600. When a pick under code 600 is the current position, a
 * PositionRequest resolves it.
 */
package talnolor

import de.talnolor.app.AppPreferences
import de.talnolor.model.Location2 as Location
import de.talnolor.model.LocationType
import de.talnolor.utils.ResetTimeUtils

class StationTableLocationProxy(
    val screen: BaseFragment,
    val viewNavigation: MapContextHolder,
    val getRequestParams: () -> StationRequestParams?,
    val setRequestParams: (StationRequestParams) -> Unit
) : LocationResultListener {
    var positioner: PositionRequest? = null
    var listener: LocationResultListener? = null

    override fun onLocationResult(requestCode: Int, location: Location?) {
        val sr = getRequestParams() ?: return
        // Accepts a null location, a station, or any type when the settings allow non-station
        // locations. The time is reset, and the directions are cleared when the setting is on
        // (default true) and a different non-null location was picked.
        if (requestCode == 10000 &&
            (location == null || location.type == LocationType.STATION || AppSettings.instance.allowsNonStationLocations())
        ) {
            StationTableNavigation.show(
                viewNavigation,
                sr.copy(
                    location = location,
                    time = ResetTimeUtils.newResetTime(sr.time),
                    directions = if (AppSettings.instance.getBoolean("RESET_STATIONTABLE_DIRECTION_IF_NEW_START", true)
                        && location != null && location != sr.location
                    ) emptyList() else sr.directions
                ),
                true,
                AppPreferences.getInstance().isOfflineMode,
                true
            )
            return
        }

        // Every case other than code 10000 or 500 with a non-null location ends in this block.
        // Codes 600 and 700 update the parameters, while any other code changes nothing.
        if (requestCode != 10000 && requestCode != 500 || location == null) {
            if (requestCode == 600) {
                setRequestParams(
                    sr.copy(
                        location = location,
                        time = ResetTimeUtils.newResetTime(sr.time),
                        directions = if (AppSettings.instance.getBoolean("RESET_STATIONTABLE_DIRECTION_IF_NEW_START", true)
                            && location != null && location != sr.location
                        ) emptyList() else sr.directions
                    )
                )

                if (location != null && location.type == LocationType.CURRENT_POS
                    && AppSettings.instance.getBoolean("REQUEST_RESOLVE_CURRENT_POS_INSTANTLY", true)
                ) {
                    // Any earlier position request is cancelled before it is replaced, so at most
                    // one runs. The new request reports with the same code 600 back to listener or
                    // to this proxy.
                    positioner?.cancel()
                    val request = PositionRequest(
                        screen.requireContext(),
                        listener ?: this,
                        requestCode
                    )
                    positioner = request
                    request.start()
                }
            }

            if (requestCode == 700) {
                setRequestParams(
                    sr.copy(
                        directions = location?.let { listOf(it) } ?: emptyList()
                    )
                )
            }

            // Reset after every pick handled here, so a listener set from outside serves only the
            // next position request.
            listener = null
            return
        }

        NearbyLocationNavigation.open(
            viewNavigation,
            location,
            NavigationTarget(0, 600, "StationTableLocationProxyNearbyLocation"),
            2,
            requestCode != 10000
        )
    }
}
