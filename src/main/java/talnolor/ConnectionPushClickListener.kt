package talnolor

import android.content.DialogInterface
import de.talnolor.model.Connection

/** The confirm button of the connection alert notice: opens the push dialog of [connection]. */
class ConnectionPushClickListener(
    private val connection: Connection,
    private val fragment: ConnectionDetailsFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.showConnectionPushDialog(connection)
    }
}
