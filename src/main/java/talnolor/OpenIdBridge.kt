package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.web.TicketWebFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The ticket web shop's bridge to the app's OpenID sign-in: a login request of the page is
 * answered with a fresh token of the signed-in user. Requests still running when the bridge stops
 * are dropped.
 */
class OpenIdBridge(activity: FragmentActivity, screen: TicketWebFactory) : JsBridge {
    private val helper = OpenidTicketAuthenticationHelper(activity, screen)
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    override fun release() {
        stop()
    }

    override fun requestLogin(token: String?, showLogin: Boolean) {
        scope?.launch { helper.sendFreshToken(token) }
    }

    companion object {
        /** The name of the bridge in the shop's JavaScript interface, and the provider of its codes. */
        const val BRIDGE = "openid"

        /** The key of the OpenID sign-in's tokens in the [AuthTokenStore]. */
        const val TOKEN_KEY = "de.talnolor.auth.TOKEN"
    }
}
