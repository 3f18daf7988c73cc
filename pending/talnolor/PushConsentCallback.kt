package talnolor

import de.talnolor.net.UrlFactory
import de.talnolor.utils.AppUtils

class PushConsentCallback(
    private val host: LineWebViewScreen,
    private val nodeId: String,
    private val token: String
) : LinkRoot {

    override fun onResult(accepted: Boolean) {
        val nodeId = this.nodeId

        // Consent is stored before registration starts.
        if (accepted) {
            // Store the user's consent
            val prefs = host.getContext().getSharedPreferences(
                "com.google.android.c2dm",
                0
            )
            prefs.edit()
                .putBoolean("user_agreement", true)
                .apply()

            val manager = host.subscriptionManager

            // Registration runs in the subscription manager's scope, so its lifetime follows that
            // scope rather than this callback.
            CoroutineLauncher.launch(
                manager.scope,
                null,
                null,
                AboManagerRegister(manager, nodeId, token, null),
                3
            )
        }

        // On refusal the widget is told push is inactive; the node id is URL-encoded before it is
        // placed in the script string.
        if (!accepted) {
            val encodedId = UrlFactory.encodeString(nodeId)
            val js = "RTWidget.setPushInactive(\"$encodedId\");"

            // Blocks until the script has run on the UI thread.
            AppUtils.runOnUiThreadAndWait(ScriptRunner(host, js))
        }
    }
}
