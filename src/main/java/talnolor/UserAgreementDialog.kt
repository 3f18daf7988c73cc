package talnolor

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/**
 * Asks the user to agree to alerts: a dialog with the given title and message and "Yes"/"No",
 * whose answer goes to the listener given to [show].
 */
class UserAgreementDialog(private val context: Context?, @StringRes private val title: Int, @StringRes private val message: Int) {

    fun show(callback: LinkRoot) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.haf_yes) { _, _ -> callback.onResult(true) }
            .setNegativeButton(R.string.haf_no) { _, _ -> callback.onResult(false) }
            .show()
    }
}
