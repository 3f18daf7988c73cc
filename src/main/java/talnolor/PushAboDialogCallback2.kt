/*
 * Drives the dialog and fragment from three TextSink callbacks: onStart dismisses the dialog,
 * records a tracking event and drops the fragment's push abo; setText dismisses the dialog and
 * toasts the given message; onStop shows the same dialog again with the delete alert text.
 */
package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.showToast

/**
 * [TextSink] used while the push abo of a connection shown in
 * [ConnectionDetailsFragment] is deleted.
 */
internal class PushAboDialogCallback2(
    private val dialog: AlertDialog,
    private val fragment: ConnectionDetailsFragment,
    private val connectionPushAbo: ConnectionPushAbo
) : TextSink {

    override fun onStart() {
        dialog.dismiss()
        TrackingUtils.trackPushEvent(4, connectionPushAbo)
        // Clearing the field before updatePushAboState means the refresh sees no abo.
        fragment.pushAbo = null
        fragment.updatePushAboState()
    }

    override fun setText(errormessage: CharSequence) {
        dialog.dismiss()
        val context = fragment.requireContext()
        context.showToast(errormessage)
    }

    override fun onStop() {
        val text = fragment.requireContext()
            .getString(R.string.haf_pushdialog_delete_connection_alert)

        dialog.setMessage(text)
        dialog.show()
    }

}
