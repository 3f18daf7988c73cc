package talnolor

import android.content.DialogInterface

/** When the push dialog closes, the screen's quick actions show the possibly changed push state. */
class PushDialogDismissListener(private val screen: ConnectionDetailsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        screen.refreshQuickactions()
    }
}
