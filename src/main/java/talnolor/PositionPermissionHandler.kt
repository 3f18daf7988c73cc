package talnolor

import de.talnolor.model.Location2

/**
 * Takes the current position that a resolver found (once the location permission was given) as the location picked
 * in the location search [fragment]; nothing while the fragment is not shown or no position was found.
 */
class PositionPermissionHandler(private val fragment: LocationSearchFragment) : PositionCallback {
    override fun onPositionResolved(code: Int, location: Location2?) {
        if (location != null && fragment.isAdded) {
            LocationSearchFragment.onLocationSelected(fragment, location)
        }
    }
}
