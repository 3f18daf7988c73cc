/*
 * Handles the result of a location search. Unless the search was canceled, it replaces the owner's
 * request state with a copy that carries the returned location.
 */
package talnolor

import android.os.Bundle
import de.talnolor.utils.getLocation

internal class LocationSearchResultHandler(private val owner: TimePickerFragment) : BundleResultListener {
    override fun onResult(locResult: Bundle, locationSearchId: String) {
        if (!locResult.getBoolean("LocationSearch.Canceled")) {
            val requestState = owner.requestState()
            val location = locResult.getLocation("LocationSearch.ResultLocation")
            requestState.update(requestState.current.copy(location = location))
        }
    }
}
