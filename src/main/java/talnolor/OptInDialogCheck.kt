/*
 * Startup task that shows the simple opt-in dialog only when the configured dialog id is positive
 * and newer than the last confirmed id. When it shows, run suspends until the dialog task resumes
 * the continuation or the coroutine is cancelled.
 */
package talnolor

import de.talnolor.utils.AppUtils

import kotlinx.coroutines.suspendCancellableCoroutine

public class OptInDialogCheck(activity: BaseActivity) : BaseStartupTask(activity) {
    override suspend fun run(): Unit {
        val configDialogId = AppConfig2.instance.getInt("SIMPLE_OPT_IN_DIALOG_ID", 0)
        val dataStore = PreferenceStore.getMap("DIALOG_ID_STORAGE")
        val storedDialogId = dataStore.get("LAST_CONFIRMED_ID")?.let {
            // A stored value that is not numeric throws NumberFormatException.
            Integer.parseInt(it)
        } ?: Int.MIN_VALUE
        // Config 3 with stored "2" shows the dialog, while stored "3" skips it. With nothing
        // stored, any positive id qualifies, and the default id 0 never does.
        if (configDialogId > 0 && configDialogId > storedDialogId) {
            suspendCancellableCoroutine<Unit> { continuation ->
                AppUtils.runOnUiThread(ShowOptInDialogTask(activity, continuation))
            }
        }
        return Unit
    }
}
