/*
 * Shows a selection dialog for the screen's current connection. show loads that connection's
 * subscription through PushQueries, builds menu entries from the screen and subscription, and
 * lists their titles. Clicks go to SelectionClickListener with the same entries, and dismissal
 * goes to PushDialogDismissListener.
 */
package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.push.PushQueries

class ConnectionDetailsSelectionDialog(
        private val screen: ConnectionDetailsFragment
) {
    suspend fun show() {
        val connection = screen.currentConnection()
        val subscription = PushQueries.runOnRepository(ConnectionSubscriptionLoader(connection, screen))
        val entries = ConnectionDetailsFragment.buildMenuEntries(
            screen,
            subscription
        )
        // Titles keep the order of entries, so a clicked position lines up with the entry list
        // handed to the listener.
        AlertDialog.Builder(screen.requireContext())
            .setTitle(R.string.haf_pushdialog_title)
            .setItems(
                entries.map { it.title }.toTypedArray(),
                SelectionClickListener(entries)
            )
            .setOnDismissListener(PushDialogDismissListener(screen))
            .create()
            .show()
    }
}
