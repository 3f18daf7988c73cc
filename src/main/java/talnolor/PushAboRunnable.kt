/*
 * Starts loading the push subscription stored for a connection, links the loading dialog's cancel
 * action to the loader and passes the results to AboResultHandler.
 */
package talnolor

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.model.Connection

class PushAboRunnable(
    val connection: Connection,
    val fragment: ConnectionDetailsFragment,
    val dialog: LoadingDialog
) : Runnable {
    override fun run() {
        // If no subscription is stored, the method returns without touching the dialog.
        val abo: ConnectionPushAbo = PushRepository.instance.getConnectionAbo(connection) ?: return
        val loader = PushAboLoader(fragment.requireContext(), fragment)
        dialog.setOnCancelListener(AboRequestCancelListener(loader))
        loader.load(abo.id, AboResultHandler(dialog, fragment, abo))
    }
}
