package talnolor

import android.os.Bundle
import de.talnolor.android.DeepLinkHandler
import de.talnolor.android.R
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.runBlocking

/**
 * Finishes a link that brings back a connection (a push message's "recon"): the server rebuilds
 * the connection from the link's context (`RECONSTRUCTION`); then the link's wait dialog closes and
 * the connection's details show, the connection selected as a tap in the overview selects it.
 */
class LoadConnectionTask(private val handler: DeepLinkHandler, private val params: ConnectionRequestParams) : Runnable {
    override fun run() {
        val activity = handler.activity
        val connection = runBlocking { HciConnectionDataSource(activity).reconstruct(params.vnParameter) }.getOrNull()
        AppUtils.runOnUiThread {
            handler.loadingDialog?.dismiss()
            if (connection == null) {
                UiUtils.showToast(activity, R.string.haf_push_load_failed)
                return@runOnUiThread
            }
            activity.connectionOverviewViewModel().selectConnection(null, connection)
            val args = Bundle()
            ConnectionArguments.putConnection(args, activity, "de.talnolor.arguments.details.connection", connection)
            handler.navigator.show(ConnectionDetailsFragment().apply { arguments = args }, 7)
        }
    }
}
