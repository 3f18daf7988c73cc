package talnolor

import android.os.Bundle
import de.talnolor.model.Location2
import de.talnolor.utils.putLocation

/**
 * Opens the stations near a place ([NearbyStationsFragment]).
 */
object NearbyLocationNavigation {
    /**
     * Shows the stations near [location] in [navigation]; the one picked answers [target].
     * [mode] and [closeAfterPick] are the picker's mode and whether it closes once a station is
     * picked.
     */
    @JvmStatic
    fun open(navigation: MapContextHolder, location: Location2, target: NavigationTarget, mode: Int, closeAfterPick: Boolean) {
        val screen = NearbyStationsFragment().apply {
            arguments = Bundle().apply {
                putLocation(NearbyStationsFragment.ARG_LOCATION_KEY, location)
                putString(NearbyStationsFragment.ARG_REQUEST_KEY, target.requestKey)
                putInt(NearbyStationsFragment.ARG_REQUEST_CODE, target.requestCode)
            }
            attachedAsScreen = closeAfterPick
        }
        navigation.showViewTransition(screen, 7)
    }
}
