package talnolor

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

/**
 * Tells the user, when the location permission was refused, why the app needs it, and offers the
 * app's system settings to grant it.
 */
class LocationPermissionHandler(private val activity: FragmentActivity) {

    fun onPermissionDenied() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.haf_settings_permissions_name_location)
            .setMessage(R.string.haf_settings_permissions_location_descr)
            .setPositiveButton(R.string.haf_settings_permissions_title) { _, _ -> AppUtils.openSystemPermissionSettingsForApp(activity) }
            .setNegativeButton(R.string.haf_cancel, null)
            .show()
    }
}
