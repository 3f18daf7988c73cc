package talnolor

import android.content.DialogInterface

/** A dialog button that only closes its dialog ([kind] 0, the one kind there is). */
class DialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
