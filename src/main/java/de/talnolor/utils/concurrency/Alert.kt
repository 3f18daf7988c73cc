package de.talnolor.utils.concurrency

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.talnolor.utils.Text
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** How the user left an [alert]. */
enum class DialogResult { POSITIVE, NEGATIVE, CANCELED }

/**
 * Shows a dialog with [title], a [message] or a [content] view, and its buttons, and suspends until
 * the user leaves it. A dialog that is not [cancelable] can only be left through its buttons.
 */
suspend fun alert(
    context: Context,
    title: Text?,
    message: CharSequence? = null,
    content: View? = null,
    positiveText: Text,
    negativeText: Text? = null,
    cancelable: Boolean = true,
): DialogResult = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine { continuation ->
        val builder = AlertDialog.Builder(context)
            .setTitle(title?.get(context))
            .setMessage(message)
            .setView(content)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText.get(context)) { _, _ -> continuation.resume(DialogResult.POSITIVE) }
            .setOnCancelListener { continuation.resume(DialogResult.CANCELED) }
        negativeText?.let { builder.setNegativeButton(it.get(context)) { _, _ -> continuation.resume(DialogResult.NEGATIVE) } }
        val dialog = builder.show()
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
}
