package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import de.talnolor.utils.getLocation

/**
 * Takes the answers of the location search (and of the nearby stations) to the board's request
 * screen: a place that was picked goes to the screen's location handling under the request code
 * the search was asked with (the station, 600, when it gives none); a cancelled search changes
 * nothing.
 */
class StationLocationResults(private val fragment: StationTableRequestFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("LocationSearch.Canceled")) return
        val code = (result.getSerializable("LocationSearch.ResultId") as? Int) ?: 600
        fragment.stationRequester.onLocationResult(code, result.getLocation("LocationSearch.ResultLocation"))
    }
}
