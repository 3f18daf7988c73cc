package de.talnolor.utils.material

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Creates Material snackbars.
 */
object SnackbarUtils {

    /** A snackbar with [text] for the view's window, not shown yet. */
    @JvmStatic
    fun createSnackbar(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar.make(view, text, duration)

    /** A snackbar with the string resource for the view's window, not shown yet. */
    @JvmStatic
    fun createSnackbar(view: View, @StringRes textId: Int, duration: Int): Snackbar = Snackbar.make(view, textId, duration)

    /** Shows a snackbar with [text] and an action button labelled [actionText]. */
    @JvmStatic
    fun showSnackbar(view: View, text: CharSequence, duration: Int, actionText: CharSequence, action: View.OnClickListener) {
        createSnackbar(view, text, duration).setAction(actionText, action).show()
    }
}
