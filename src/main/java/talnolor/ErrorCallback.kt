package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/**
 * Tells the user of an error of a screen's work in a dialog, while the screen is shown.
 */
class ErrorCallback(private val screen: BaseFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val context = screen.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.haf_error_caption)
            .setMessage(error.message ?: context.getString(R.string.haf_error_caption))
            .setPositiveButton(R.string.haf_ok, null)
            .show()
    }
}
