/*
 * Connects a web shop screen to the ticket connector's login flow and reports failures to the page
 * through screen.sendResult. onStart registers this as a login listener and onStop removes it.
 * requestLogin either asks for an access token at once or opens the login screen and marks the
 * request pending. After a login or on resume, resumePendingLogin replays the request with the
 * stored token. The pending flag and token sit in the companion object, so all instances share
 * them.
 */
package talnolor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import de.talnolor.ticketing.EosLoginEventListener
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.web.TicketWebFactory

class EosShopScreen2(context: FragmentActivity, screen: TicketWebFactory) : WebScreenController(context, screen), EosLoginEventListener, EosShopBridge {
    /**
     * Set by suppressTracking and cleared by each requestLogin call; while it is true,
     * trackShopError skips sendResult but still clears the token.
     */
    var trackingSuppressed = false
    /**
     * Resolved through ServiceRegistry on first access and reused after that.
     */
    val ticketConnectorLazy = lazy { ServiceRegistry.get(TicketEosConnector::class.java) }

    override fun onStart() {
        super.onStart()
        val eosConnector: TicketEosConnector? = getTicketConnector()
        eosConnector?.addLoginEventListener(this)
    }

    override fun onStop() {
        super.onStop()
        val eosConnector: TicketEosConnector? = getTicketConnector()
        eosConnector?.removeLoginEventListener(this)
    }

    override fun suppressTracking() {
        trackingSuppressed = true
    }

    override fun requestLogin(token: String?, showLogin: Boolean) {
        trackingSuppressed = false
        pendingLoginToken = token

        // With the EOS feature off, nothing is reported and the token stays stored.
        if (ServiceRegistry.isEnabled(ServiceRegistry.Feature.EOS)) {
            if (getTicketConnector() == null) {
                trackShopError("no_shop")
            } else if (token == null) {
                trackShopError("error")
            } else if (getTicketConnector()?.isUserLoggedIn(activity) == true) {
                getTicketConnector()?.requestAccessToken(activity, token, this)
            } else if (showLogin) {
                // Marks the request for resumePendingLogin to replay once the user comes back
                // logged in.
                pendingLogin = true
                getTicketConnector()?.showLoginScreen(activity, true)
            } else {
                trackShopError("no_user")
            }
        }
    }

    fun resumePendingLogin() {
        if (pendingLogin) {
            pendingLogin = false
            if (getTicketConnector()?.isUserLoggedIn(activity) == true) {
                // Passing false means the replay can never reopen the login screen, so it cannot
                // loop.
                requestLogin(pendingLoginToken, false)
            } else {
                trackShopError("no_user")
            }
        }
    }

    fun getTicketConnector(): TicketEosConnector? {
        return ticketConnectorLazy.value as TicketEosConnector?
    }

    fun trackShopError(trackKey: String) {
        if (!trackingSuppressed) {
            screen.sendResult(
                    "eos_shop",
                    pendingLoginToken,
                    trackKey,
                    null as String?
            )
        }
        // Runs even when tracking is suppressed, so every error path ends the pending request.
        pendingLoginToken = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            resumePendingLogin()
        }
    }

    override fun onUserLoggedIn() {
        resumePendingLogin()
    }

    override fun onUserLoggedOut() {
        trackShopError("no_user")
    }

    companion object {
        @JvmField
        var pendingLogin: Boolean = false
        @JvmField
        var pendingLoginToken: String? = null
    }
}
