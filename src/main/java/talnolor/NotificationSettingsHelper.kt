package talnolor

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system settings of the app's notifications, where the user can switch them on. */
object NotificationSettingsHelper {
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
