package talnolor

import android.Manifest
import android.content.Context
import android.webkit.GeolocationPermissions
import androidx.activity.result.ActivityResultLauncher
import de.talnolor.utils.AppUtils

/**
 * Answers a web page's request for the device's position: allowed while the app holds a location
 * permission; otherwise the permission is requested and the page is refused for now (it may ask
 * again once the permission is granted).
 */
class GeolocationPromptHandler {
    suspend fun handlePrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
        context: Context,
        permissionLauncher: ActivityResultLauncher<Array<String>>
    ) {
        val granted = LOCATION_PERMISSIONS.any { AppUtils.hasPermission(context, it) }
        if (!granted) {
            permissionLauncher.launch(LOCATION_PERMISSIONS)
        }
        callback?.invoke(origin, granted, false)
    }

    companion object {
        val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
