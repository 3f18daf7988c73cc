package talnolor

import android.content.DialogInterface

/**
 * Stops a link's background lookup when the user cancels its wait dialog.
 */
class CancelThreadListener(private val thread: Thread) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        thread.interrupt()
    }
}
