package talnolor

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Shows the opt-in dialog of the configured `SIMPLE_OPT_IN_DIALOG_ID`; it can only be left by
 * agreeing, which stores the id as the last confirmed one (`DIALOG_ID_STORAGE/LAST_CONFIRMED_ID`)
 * and resumes the start.
 */
class ShowOptInDialogTask(
    private val activity: Activity,
    private val continuation: CancellableContinuation<Unit>,
) : Runnable {
    override fun run() {
        val dialogId = AppConfig2.instance.getInt("SIMPLE_OPT_IN_DIALOG_ID", 0)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.haf_optin_dialog_title)
            .setMessage(R.string.haf_optin_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.haf_optin_dialog_agree) { _, _ ->
                PreferenceStore.getMap("DIALOG_ID_STORAGE").put("LAST_CONFIRMED_ID", dialogId.toString())
                continuation.resume(Unit)
            }
            .show()
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
}
