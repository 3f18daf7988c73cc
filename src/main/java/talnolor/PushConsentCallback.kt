/*
 * Handles the answer to a push consent prompt. Acceptance stores user_agreement in private shared
 * preferences and launches AboManagerRegister with the node id and token in the manager's scope.
 * Refusal passes a RTWidget.setPushInactive script with the encoded node id to JavascriptRunnable
 * on the UI thread.
 */
package talnolor

import de.talnolor.net.UrlFactory
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.launch

class PushConsentCallback(
    private val host: LineWebViewScreen,
    private val nodeId: String,
    private val token: String?
) : LinkRoot {

    override fun onResult(accepted: Boolean) {
        val nodeId = this.nodeId

        if (accepted) {
            // Store the user's consent
            val prefs = host.requireContext().getSharedPreferences(
                "com.google.android.c2dm",
                0
            )
            // apply writes asynchronously, so the flag may not be on disk yet when registration
            // starts.
            prefs.edit()
                .putBoolean("user_agreement", true)
                .apply()

            val manager = host.aboManager

            manager.scope.launch(block = AboManagerRegister(manager, nodeId, token))
        }

        if (!accepted) {
            val encodedId = UrlFactory.encodeString(nodeId)
            val js = "RTWidget.setPushInactive(\"$encodedId\");"

            AppUtils.runOnUiThreadAndWait(JavascriptRunnable(host, js))
        }
    }
}
