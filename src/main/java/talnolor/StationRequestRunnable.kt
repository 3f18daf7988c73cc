package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import de.talnolor.model.LocationType
import de.talnolor.utils.AppUtils
import de.talnolor.utils.CurrentPositionResolver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Checks the input of a board request off the UI thread and answers [callback] on the UI thread:
 * without a station it is an error; a station at the device's position is first resolved to the
 * position (an error when none is found); else the request is ready.
 */
class StationRequestRunnable(
    private val activity: FragmentActivity,
    private val fragment: androidx.fragment.app.Fragment,
    private val navigation: MapContextHolder,
    private val permissionsRequest: ActivityResultLauncher<Array<String>>,
    private val fragmentManager: FragmentManager,
    private val params: StationRequestParams,
    private val callback: LocationState2.Callback,
) : Runnable {
    override fun run() {
        val station = params.station
        if (station == null) {
            AppUtils.runOnUiThread { callback.onRequestError(params, RequestError.NO_STATION, null) }
            return
        }
        if (station.type != LocationType.CURRENT_POS || station.geoPoint != null) {
            AppUtils.runOnUiThread { callback.onRequestSuccess(params) }
            return
        }
        val found = CountDownLatch(1)
        var position: de.talnolor.model.Location2? = null
        CurrentPositionResolver(activity, permissionsRequest, null, { _, location ->
            position = location
            found.countDown()
        }, 0).setShowWaitDialog(false).startOnNewThread()
        found.await(POSITION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        val resolved = position
        AppUtils.runOnUiThread {
            if (resolved == null) {
                callback.onRequestError(params, RequestError.NO_POSITION, station)
            } else {
                callback.onRequestSuccess(params.copy(location = resolved))
            }
        }
    }

    private companion object {
        const val POSITION_TIMEOUT_SECONDS = 30L
    }
}
