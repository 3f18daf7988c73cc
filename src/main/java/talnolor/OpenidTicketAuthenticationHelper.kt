package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.web.TicketWebFactory

/**
 * Signs the customer in to the ticket web shop with the app's OpenID account: the page's login
 * request gets a fresh token of the signed-in user.
 */
class OpenidTicketAuthenticationHelper(
    private val activity: FragmentActivity,
    private val screen: TicketWebFactory,
) {
    /**
     * Hands the page a fresh OpenID token for its request [token] (through `setAuthCode`), or the
     * result "no_user" if no user is signed in.
     */
    suspend fun sendFreshToken(token: String?) {
        val freshToken = AuthTokenStore.getToken(activity, OpenIdBridge.TOKEN_KEY)
        if (freshToken == null) {
            screen.sendResult(OpenIdBridge.BRIDGE, token, "no_user", null)
        } else {
            screen.sendAuthCode(OpenIdBridge.BRIDGE, null, freshToken, token)
        }
    }
}
