package talnolor

import android.Manifest
import android.content.Context
import android.webkit.GeolocationPermissions
import androidx.activity.result.ActivityResultLauncher
import de.talnolor.utils.AppUtils

/**
 * A web page's pending request for the device's position: answered at once while the app holds
 * the location permission; otherwise the permission is requested and the screen answers the
 * pending [callback] for [origin] with the user's choice.
 */
class GeolocationState {
    var origin: String? = null
        private set
    var callback: GeolocationPermissions.Callback? = null
        private set

    fun request(
        origin: String,
        callback: GeolocationPermissions.Callback,
        context: Context,
        permissionsRequest: ActivityResultLauncher<Array<String>>,
    ) {
        if (AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            callback.invoke(origin, true, false)
            return
        }
        this.origin = origin
        this.callback = callback
        permissionsRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
