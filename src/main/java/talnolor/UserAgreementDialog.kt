package talnolor

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/**
 * Asks the user to agree to alerts: a dialog with the given title and message and "Yes"/"No". The
 * answer is stored ([PushAgreement]) and then handed to the [Callback].
 */
class UserAgreementDialog(private val context: Context?, @StringRes private val title: Int, @StringRes private val message: Int) {

    /** Told the user's answer. */
    interface Callback {
        fun onAgreementResult(accepted: Boolean)
    }

    fun show(callback: Callback) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.haf_yes) { _, _ -> answer(context, callback, true) }
            .setNegativeButton(R.string.haf_no) { _, _ -> answer(context, callback, false) }
            .show()
    }

    private fun answer(context: Context, callback: Callback, accepted: Boolean) {
        PushAgreement.setAccepted(context, accepted)
        callback.onAgreementResult(accepted)
    }
}
