package talnolor

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/**
 * A dialog asking for a comma-separated list of entries. [editText] is its input field, null until the
 * dialog is shown; [onApply] runs when the user confirms.
 */
class ListInputDialog(
    private val context: Context,
    private val title: CharSequence,
    private val initialText: CharSequence?,
    private val onApply: (ListInputDialog) -> Unit,
) {
    var editText: EditText? = null
        private set

    fun show() {
        val input = EditText(context).apply { setText(initialText) }
        editText = input
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onApply(this) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
