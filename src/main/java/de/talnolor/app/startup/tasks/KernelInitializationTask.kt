package de.talnolor.app.startup.tasks

import android.app.Activity
import android.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Startup step of the kernel initialization; errors it met are shown to the user afterwards.
 */
class KernelInitializationTask {

    /**
     * Shows [messages] on [activity] one after the other, each in its own dialog; the next one
     * appears only when the previous dialog is dismissed.
     */
    suspend fun showErrorMessages(activity: Activity, messages: List<CharSequence>) {
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val dialog = AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
                        .show()
                    continuation.invokeOnCancellation { dialog.dismiss() }
                }
            }
        }
    }
}
