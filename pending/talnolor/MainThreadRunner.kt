/*
 * Runs a task on the popup layout's handler thread. The task runs inline when the caller is
 * already on that looper; otherwise it is posted to the handler.
 */
package talnolor

import android.os.Looper
import androidx.compose.ui.window.PopupLayout

class MainThreadRunner(
    val popupLayout: PopupLayout
) : (() -> Unit) -> Unit {

    override fun invoke(task: () -> Unit) {
        val handler = popupLayout.handler
        // If the handler is null and the calling thread has no looper, both sides are null, so the
        // task runs inline.
        if (handler?.looper == Looper.myLooper()) {
            task.invoke()
        } else {
            popupLayout.handler?.post {
                task.invoke()
            }
        }
    }
}
