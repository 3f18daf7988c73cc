/*
 * Menu entry for scanning a departure QR code.
 */
package de.talnolor.app.menu.navigationactions

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import de.talnolor.android.R
import de.talnolor.main.TalnolorApp
import talnolor.TalnolorBaseActivity

object DepartureQR : DefaultNavigationAction(
    "departure_qrcode",
    R.string.haf_nav_title_qr,
    R.drawable.haf_menu_qr,
    null
) {

    override fun execute(activity: Activity) {
        // Activities of type TalnolorBaseActivity ask for camera permission first; others receive an
        // explicit intent to TalnolorApp.
        if (activity is TalnolorBaseActivity) {
            // Only the camera permission request is launched here; the scan is not started in this
            // branch.
            activity.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        } else {
            // The explicit component sends this custom action to TalnolorApp, regardless of other
            // components that might declare it.
            activity.startActivity(Intent("de.talnolor.actions.DEPARTURE_QR").apply {
                component = ComponentName(activity, TalnolorApp::class.java)
            })
        }
    }
}
