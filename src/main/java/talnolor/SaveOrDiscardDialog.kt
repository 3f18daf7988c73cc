package talnolor

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/** Asks whether changes are saved or discarded; the answer goes to the callback given to [show]. */
class SaveOrDiscardDialog(private val context: Context, @StringRes private val title: Int, @StringRes private val message: Int) {
    fun show(callback: SaveOrDiscardCallback) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.haf_save) { _, _ -> callback.onSave() }
            .setNegativeButton(R.string.haf_discard) { _, _ -> callback.onDiscard() }
            .setNeutralButton(R.string.haf_cancel, null)
            .show()
    }
}
