/*
 * Handles a dialog click. It creates a NotificationPermissionRequest bound to the context's
 * lifecycle and stores user_agreement as true in shared preferences. It then launches the
 * POST_NOTIFICATIONS permission request.
 */
package talnolor

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner

class UserAgreementClickListener(
    val context: Context,
    val permissionLauncher: ActivityResultLauncher<Array<String>>
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        NotificationPermissionRequest(
            permissionLauncher,
            NotificationPermissionChecker(context),
            null,
            null
        ).also {
            // The cast throws ClassCastException unless context is also a LifecycleOwner.
            it.attach(context as LifecycleOwner)
        }
        context.getSharedPreferences(
            "com.google.android.c2dm", Context.MODE_PRIVATE
        ).edit().putBoolean("user_agreement", true).apply()
        permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }
}
