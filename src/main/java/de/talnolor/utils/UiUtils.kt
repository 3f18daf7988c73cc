package de.talnolor.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Short user messages: toasts and simple message dialogs.
 */
object UiUtils {

    /** Shows [text] as a toast of the given length (SHORT unless given); nothing without a context or text. */
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, duration).show()
    }

    /** Shows the string resource as a toast of the given length (SHORT unless given). */
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, @StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null) return
        Toast.makeText(context, textId, duration).show()
    }

    /** Shows [message] in a dialog that the user closes with OK. */
    @JvmStatic
    fun showMessage(context: Context, message: CharSequence) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/** Shows [text] as a short toast (see [UiUtils.showToast]). */
fun Context.showToast(text: CharSequence?) = UiUtils.showToast(this, text)
