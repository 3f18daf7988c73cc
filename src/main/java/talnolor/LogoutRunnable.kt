package talnolor

import de.talnolor.utils.AppUtils

/**
 * The work of the [LogoutDialog]: logs the user out of the cloud (sending the logout request) and
 * then closes the dialog.
 */
class LogoutRunnable(private val dialog: LogoutDialog) : Runnable {
    override fun run() {
        try {
            if (!CloudService.initialized) {
                CloudService.init(dialog.context)
            }
            CloudService.logout(true)
        } finally {
            AppUtils.runOnUiThread { dialog.dismiss() }
        }
    }
}
