package talnolor

import android.content.DialogInterface

/** The OK button of a message dialog: closes the dialog. */
class OkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
