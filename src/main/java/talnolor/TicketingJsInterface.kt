package talnolor

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.ticketing.CredentialsService
import de.talnolor.ticketing.PaymentService
import de.talnolor.ticketing.web.serializeValue
import kotlinx.coroutines.launch

/**
 * The ticket web shop's JavaScript interface (`window.WebViewTicketing`): the page reads the
 * screen's shop context and arguments, asks the [bridges] for logins ("eos_shop", "openid"), makes
 * its customer data and storage requests, checks and makes payments, opens external links and
 * closes the shop. The page's
 * calls come on a thread of the web view; their work runs on the main thread while the screen's
 * view lives. Answers of data requests go to the page's `setData(requestId, status, data)`.
 */
class TicketingJsInterface(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: FragmentActivity,
    private val viewNavigation: MapContextHolder,
    private val shopContext: String?,
    private val reconKey: String?,
    private val locationId: String?,
    private val addData: String?,
    private val provider: String?,
    private val bridges: Map<String, JsBridge>,
    private val ticketHandler: TicketHandler,
    private val webViewUrlLoader: UrlCallback,
    val credentialsService: CredentialsService?,
) {
    @JavascriptInterface
    fun getShopContext(): String? = shopContext

    @JavascriptInterface
    fun getReconKey(): String? = reconKey

    @JavascriptInterface
    fun getLocationId(): String? = locationId

    @JavascriptInterface
    fun getAddData(): String? = addData

    @JavascriptInterface
    fun getProvider(): String? = provider

    /**
     * Asks the bridge [bridge] for a login for the page's request [token]; an unknown bridge does
     * nothing.
     */
    @JavascriptInterface
    fun requestLogin(bridge: String, token: String?, showLogin: Boolean) = onMain {
        bridges[bridge]?.requestLogin(token, showLogin)
    }

    @JavascriptInterface
    fun suppressTracking(bridge: String) = onMain {
        (bridges[bridge] as? EosShopBridge)?.suppressTracking()
    }

    /**
     * A customer data or storage request, e.g. "eos_shop_customer_data" with `{"request":"get"}`.
     */
    @JavascriptInterface
    fun requestData(requestId: String, body: String?) = onMain {
        ticketHandler.handle(requestId, body) { status, data -> sendData(requestId, status, data) }
    }

    /**
     * Whether the customer can pay the shop's purchases of [url]: the answer "true" or "false"
     * goes to `setData`; without a payment provider it is "false".
     */
    @JavascriptInterface
    fun testPaymentAvailable(requestId: String, url: String) = onMain {
        val service = ServiceRegistry.get(PaymentService::class.java)
        lifecycleOwner.lifecycleScope.launch {
            if (service == null) {
                sendData(requestId, "ok", false.toString())
            } else {
                PaymentUtils.testPaymentAvailable(service, url, PAYMENT_CHECK_TIMEOUT_MILLIS) { available ->
                    sendData(requestId, "ok", available.toString())
                }
            }
        }
    }

    /**
     * Pays the order: `setData` gets "ok" and the provider's payment token, or "not_paid".
     */
    @JavascriptInterface
    fun pay(requestId: String, url: String, orderId: String, paymentData: String) = onMain {
        val service = ServiceRegistry.get(PaymentService::class.java)
        lifecycleOwner.lifecycleScope.launch {
            if (service == null) {
                sendData(requestId, "not_paid", null)
            } else {
                PaymentUtils.pay(activity, service, url, orderId, paymentData) { token ->
                    if (token != null) sendData(requestId, "ok", token) else sendData(requestId, "not_paid", null)
                }
            }
        }
    }

    /**
     * Opens a link outside the app (browser or the app that handles it).
     */
    @JavascriptInterface
    fun openExternalLink(url: String) = onMain {
        CustomTabs().open(activity, url)
    }

    /**
     * Leaves the shop.
     */
    @JavascriptInterface
    fun close() = onMain {
        viewNavigation.navigateBack()
    }

    private fun sendData(requestId: String, status: String, data: String?) {
        webViewUrlLoader.onUrl("javascript:setData(${requestId.serializeValue()}, ${status.serializeValue()}, ${data.serializeValue()})")
    }

    private fun onMain(block: () -> Unit) {
        lifecycleOwner.lifecycleScope.launch { block() }
    }

    private companion object {
        /** How long the shop waits for the payment provider's answer whether payment is available. */
        const val PAYMENT_CHECK_TIMEOUT_MILLIS = 5000L
    }
}
