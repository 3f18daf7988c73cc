package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import de.talnolor.utils.getLocation

/**
 * Takes the station picked in a picker's nearby tab to [callback], as the request's station
 * (600).
 */
class StationResultListener(private val callback: PickerCallback?) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("LocationSearch.Canceled")) return
        callback?.onLocationResult(600, result.getLocation("LocationSearch.ResultLocation"))
    }
}
