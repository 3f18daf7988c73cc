package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.DeepLinkHandler

/**
 * Shows the wait dialog of a link that loads a connection, and keeps it as the link's
 * [DeepLinkHandler.loadingDialog] so the loading task can close it.
 */
class ShowProgressDialog(private val handler: DeepLinkHandler, private val builder: AlertDialog.Builder) : Runnable {
    override fun run() {
        handler.loadingDialog = builder.show()
    }
}
