/*
 * Resolves a coordinate to a location, then on the main thread either shows it as an address or
 * selects it through the view model.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import talnolor.LocationResolver
import talnolor.MapScreenFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * fetch a location from a coordinate
 * @param applyAddress show the resolved location as an address instead of selecting it
 */
internal suspend fun MapScreenFragment.resolveLocationCoroutine(location: LocationRef, applyAddress: Boolean, scope: CoroutineScope) {
    var pointRef = LocationResolver.resolve(requireContext(), location, LocationType.COORDINATE, null)
    // Drops the result if the scope was cancelled while resolving.
    if (!scope.isActive) return

    withContext(Dispatchers.Main) {
        if (applyAddress) {
            // Skips display when the fragment is detached or track source data is not shown; a
            // null value counts as not shown.
            if (!isAdded || mapViewModel.showTracksSourceData.value != true) return@withContext
            pointRef = pointRef.copy(
                icon = MapScreenFragment.createLocationBuilder(
                    resources,
                    R.drawable.haf_loc_addr
                ),
                type = LocationType.ADDRESS
            )
            showLocation(pointRef)
        } else {
            mapViewModel.select(pointRef, fetchingFullLocation = true, zoom = false)
            // Cleared only in the selection branch, after select has been called.
            pointFetchActive = false
        }
    }
}
