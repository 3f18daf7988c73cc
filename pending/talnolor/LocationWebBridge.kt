/*
 * Serves two roles by casting its target. As a completion listener, it handles a one-shot location
 * task for a fused-location update request. As a result callback, it loads the given string as a
 * URL into a WebView.
 */
package talnolor

import android.location.Location
import android.os.Looper
import android.webkit.WebView
import de.talnolor.positioning.LocationWrapper

class LocationWebBridge(
    val target: Any
) : CompletionListener, ResultCallback {
    override fun onComplete(task: PendingResult) {
        val request = target as FusedLocationService.UpdateRequest
        // Updates are requested again on the main looper unless the request is stopped and the
        // task succeeded with a handled location and no positive interval. Holding the stopped
        // flag's lock keeps the check and the request together.
        synchronized(request.stopped) {
            if (!request.stopped.get() && (!task.isSuccessful() || task.getResult() == null
                        || !request.handleLocation(LocationWrapper(task.getResult() as Location))
                        || request.config.interval > 0)
            ) {
                request.outer.client.requestLocationUpdates(request.locationRequest, request.locationCallback, Looper.getMainLooper())
            }
        }
    }

    override fun onResult(str: String) {
        (target as WebView).loadUrl(str)
    }

}
