package talnolor

import de.talnolor.android.DeepLinkHandler
import de.talnolor.utils.AppUtils

/**
 * Finishes a link that brings back a connection request (a push message's "recon"): closes the
 * link's wait dialog and opens the planner with the request, its overview shown.
 */
class LoadConnectionTask(private val handler: DeepLinkHandler, private val params: ConnectionRequestParams) : Runnable {
    override fun run() {
        AppUtils.runOnUiThread {
            handler.loadingDialog?.dismiss()
            val launcher = MapPlannerLauncher.Builder()
            launcher.params = params
            launcher.screenConfiguration.setShowInitialOverview(true)
            launcher.launch(handler.navigator)
        }
    }
}
