package talnolor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import de.talnolor.ticketing.EosAccessTokenCallback
import de.talnolor.ticketing.web.TicketWebFactory

/**
 * Base of the EOS parts of the ticket web shop: between [onStart] and [onStop] it follows the
 * shop screen's lifecycle ([onStateChanged]), and it hands the EOS SDK's access tokens to the page.
 */
abstract class WebScreenController(
    val activity: FragmentActivity,
    val screen: TicketWebFactory,
) : LifecycleEventObserver, EosAccessTokenCallback {

    open fun onStart() {
        screen.lifecycle.addObserver(this)
    }

    open fun onStop() {
        screen.lifecycle.removeObserver(this)
    }

    fun start() = onStart()

    fun stop() = onStop()

    fun release() {
    }

    /**
     * The page gets the token as the result "ok" of its login request; without a token, "error".
     */
    override fun onAccessToken(requestToken: String, accessToken: String?) {
        screen.sendResult(EOS_BRIDGE, requestToken, if (accessToken != null) "ok" else "error", accessToken)
    }

    companion object {
        /** The name of the EOS bridge in the shop's JavaScript interface. */
        const val EOS_BRIDGE = "eos_shop"
    }
}
