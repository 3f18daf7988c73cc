package de.talnolor.ticketing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.TicketShopStubServer
import de.talnolor.stubs.sdk.EosSdkStandIn
import de.talnolor.stubs.sdk.OpenIdSignInStandIn
import de.talnolor.stubs.sdk.PaymentStandIn
import de.talnolor.ticketing.web.TicketWebFactory
import de.talnolor.ticketing.web.buildTicketingUrl
import de.talnolor.ticketing.web.serializeValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import talnolor.DebugSettings
import talnolor.EosShopScreen2
import talnolor.TicketingJsInterface
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TicketShopTest {
    /**
     * lateinit because a new server is started in each setUp and stopped in tearDown.
     */
    private lateinit var shop: TicketShopStubServer

    @Before
    fun setUp() {
        shop = TicketShopStubServer.start()
        // The overrides point the shop's base URL at the stub server, fix the client id the URL
        // assertions expect and send HCI requests to a local address.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainConfig.OVERRIDES, 0).edit()
            .putString("TICKETING_BASE_URL", shop.url)
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .putString("TICKETING_CLIENT_ID", "talnolor-app")
            .commit()
        // Reloaded after the commit so the overrides hold before any app starts.
        MainConfig.instance.reload()
        EosSdkStandIn.reset()
        OpenIdSignInStandIn.reset()
        PaymentStandIn.reset()
        // These pending-login fields are shared by all tests, so they are cleared to keep an
        // earlier test's EOS login from being answered in this one.
        EosShopScreen2.pendingLogin = false
        EosShopScreen2.pendingLoginToken = null
    }

    private var controller: ActivityController<TalnolorApp>? = null

    @After
    fun tearDown() {
        controller?.destroy()
        shop.stop()
    }

    /** Starts the app with the ticket shop's stack, as its bottom tab does. */
    private fun startTicketShop(): TalnolorApp {
        controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "ticket_shop")
        ).setup()
        // Returns without idling; callers run idle() themselves before reading the screen.
        return controller!!.get()
    }

    @Test
    fun ticketShopTabOpensTheShopWhosePageSignsInThroughTheBridges() {
        val app = startTicketShop()
        idle()
        assertEquals("ticket_shop", app.screenNavigation.currentStack?.tag)
        val screen = app.screenNavigation.getCurrentScreen() as TicketWebFactory
        val webView = screen.requireView().findViewById<WebView>(R.id.ticket_web_content)
        val web = shadowOf(webView)

        // The app loads the shop with its own parameters; the shop answers only the app.
        val url = web.lastLoadedUrl
        // The loaded URL is the stub's address followed by the query the app appends.
        assertTrue(url, url.startsWith(shop.url + "?"))
        assertTrue(url, url.contains("appType=android") && url.contains("clientId=talnolor-app") && url.contains("lang=en"))
        // The page is fetched from the stub over HTTP, since Robolectric's WebView loads nothing,
        // and onPageFinished is then called by hand as a real WebView would.
        val page = URL(url).readText()
        web.webViewClient.onPageFinished(webView, url)

        // The page's script: an EOS login (showing the SDK's login), customer data and storage, and
        // an OpenID login, nobody being logged in yet.
        runPage(web, page)
        // With nobody logged in, the EOS login showed the SDK's login screen once and stays
        // pending.
        assertEquals(1, EosSdkStandIn.loginScreenRequests)
        // The OpenID login was answered at once with no_user and a null token, echoing the page's
        // request id page1-openid.
        assertEquals("setResult(\"openid\", \"page1-openid\", \"no_user\", null)", web.lastEvaluatedJavascript)
        assertEquals(
            "javascript:setData(\"eos_shop_customer_storage\", \"no_user\", null)",
            web.lastLoadedUrl
        )

        // Once the customer has logged in to the SDK, the pending EOS login is answered with a token.
        EosSdkStandIn.logIn("c1", "{\"name\":\"Ann\"}")
        idle()
        assertEquals("setResult(\"eos_shop\", \"page1-eos\", \"ok\", \"eos-c1-1\")", web.lastEvaluatedJavascript)
        // The object registered on the WebView as WebViewTicketing, called directly here as the
        // page would.
        val bridge = web.getJavascriptInterface("WebViewTicketing") as TicketingJsInterface
        bridge.requestData("eos_shop_customer_data", "{\"request\":\"get\"}")
        idle()
        // The customer's JSON is escaped once for the JavaScript string and again for the Kotlin
        // literal.
        assertEquals(
            "javascript:setData(\"eos_shop_customer_data\", \"ok\", \"{\\\"name\\\":\\\"Ann\\\"}\")",
            web.lastLoadedUrl
        )

        // A user signed in to the OpenID account: the page gets a fresh token through setAuthCode.
        OpenIdSignInStandIn.signIn("ann")
        // t9 is the request id the app echoes as setAuthCode's first argument.
        bridge.requestLogin("openid", "t9", false)
        idle()
        assertEquals("setAuthCode(\"t9\", \"openid\", \"openid-ann-1\", null)", web.lastEvaluatedJavascript)
    }

    @Test
    fun aBookingLinkOpensItsProvidersShopAndHandsItTheLinksParameters() {
        // Maps the provider id bikes to a /bikes path on the stub server, in name=url form.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainConfig.OVERRIDES, 0).edit()
            .putString("TICKETING_PROVIDER_URLS", "bikes=${shop.url}/bikes").commit()
        MainConfig.instance.reload()
        controller = Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://links.talnolor.example/?context=booking&ulVersion=1&provider=bikes&offer=day"))).setup()
        idle()
        val screen = controller!!.get().screenNavigation.getCurrentScreen() as TicketWebFactory
        val webView = screen.requireView().findViewById<WebView>(R.id.ticket_web_content)
        val web = shadowOf(webView)
        // The provider's URL gets the same app parameters as the shop, starting with
        // appType=android.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(shop.url + "/bikes?appType=android"))
        assertTrue(URL(web.lastLoadedUrl).readText().contains("bikes"))
        web.webViewClient.onPageFinished(webView, web.lastLoadedUrl)
        idle()
        // Once the page has finished, the app calls redirect with the link's parameters as JSON,
        // so offer=day appears with its quotes escaped.
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.startsWith("redirect(") &&
            web.lastEvaluatedJavascript.contains("\\\"offer\\\":\\\"day\\\""))
    }

    @Test
    fun customerStorageRequestsAreCheckedAndKeptPerCustomer() {
        val app = startTicketShop()
        idle()
        val screen = app.screenNavigation.getCurrentScreen() as TicketWebFactory
        val web = shadowOf(screen.requireView().findViewById<WebView>(R.id.ticket_web_content))
        val bridge = web.getJavascriptInterface("WebViewTicketing") as TicketingJsInterface
        // A logged-in customer, so storage requests have someone to keep values for.
        EosSdkStandIn.logIn("c2", "{}")
        idle()

        // "set" needs a value; an unknown request id has no provider.
        bridge.requestData("eos_shop_customer_storage", "{\"request\":\"set\",\"name\":\"n\",\"key\":\"k\"}")
        idle()
        // The set without value is rejected with error_query and no data.
        assertEquals("javascript:setData(\"eos_shop_customer_storage\", \"error_query\", null)", web.lastLoadedUrl)
        bridge.requestData("other_request", "{}")
        idle()
        // An id no provider handles gets no_provider and null.
        assertEquals("javascript:setData(\"other_request\", \"no_provider\", null)", web.lastLoadedUrl)

        // Stored under name n and key k, then read back with the same name and key.
        bridge.requestData("eos_shop_customer_storage", "{\"request\":\"set\",\"name\":\"n\",\"key\":\"k\",\"value\":\"v\"}")
        idle()
        bridge.requestData("eos_shop_customer_storage", "{\"request\":\"get\",\"name\":\"n\",\"key\":\"k\"}")
        idle()
        assertEquals("javascript:setData(\"eos_shop_customer_storage\", \"ok\", \"v\")", web.lastLoadedUrl)

        // A customer who logged out gets no data.
        EosSdkStandIn.logOut()
        idle()
        bridge.requestData("eos_shop_customer_storage", "{\"request\":\"get\",\"name\":\"n\",\"key\":\"k\"}")
        idle()
        // After logout the same get answers no_user instead of the stored v.
        assertEquals("javascript:setData(\"eos_shop_customer_storage\", \"no_user\", null)", web.lastLoadedUrl)
    }

    @Test
    fun paymentStaysUnpaidUntilTheProviderIsAvailableAndTheCustomerConfirms() {
        val app = startTicketShop()
        idle()
        val screen = app.screenNavigation.getCurrentScreen() as TicketWebFactory
        val web = shadowOf(screen.requireView().findViewById<WebView>(R.id.ticket_web_content))
        val bridge = web.getJavascriptInterface("WebViewTicketing") as TicketingJsInterface

        bridge.testPaymentAvailable("check", shop.url)
        idle()
        assertEquals("javascript:setData(\"check\", \"ok\", \"false\")", web.lastLoadedUrl)
        bridge.pay("pay1", shop.url, "order1", "{\"amount\":\"2.90\"}")
        idle()
        assertEquals("javascript:setData(\"pay1\", \"not_paid\", null)", web.lastLoadedUrl)

        PaymentStandIn.makeAvailable()
        bridge.testPaymentAvailable("check", shop.url)
        idle()
        assertEquals("javascript:setData(\"check\", \"ok\", \"true\")", web.lastLoadedUrl)
        // Available, but the customer has not confirmed this order.
        bridge.pay("pay2", shop.url, "order2", "{}")
        idle()
        assertEquals("javascript:setData(\"pay2\", \"not_paid\", null)", web.lastLoadedUrl)
        PaymentStandIn.confirm("order3")
        bridge.pay("pay3", shop.url, "order3", "{}")
        idle()
        assertEquals("javascript:setData(\"pay3\", \"ok\", \"paid-order3\")", web.lastLoadedUrl)
    }

    @Test
    fun ticketingUrlsGetTheAppsParametersAndTheDebugBaseUrl() {
        val context = RuntimeEnvironment.getApplication()
        // The placeholder <TICKETING_BASE_URL> becomes the configured base URL, and the app's
        // parameters follow after ? in the order appType, lang, appVersion, clientId.
        assertEquals(
            shop.url + "/p1?appType=android&lang=en&appVersion=1000400&clientId=talnolor-app",
            buildTicketingUrl(context, "<TICKETING_BASE_URL>/p1")
        )
        // With the debug override on, its URL replaces the base; since the path already has the
        // query a=1, the parameters are appended with &.
        DebugSettings.putBoolean("spf_url_override_enable", true)
        DebugSettings.putString("spf_url_override_url", "http://127.0.0.1:1/debug")
        try {
            assertEquals(
                "http://127.0.0.1:1/debug?a=1&appType=android&lang=en&appVersion=1000400&clientId=talnolor-app",
                buildTicketingUrl(context, "<TICKETING_BASE_URL>?a=1")
            )
        } finally {
            // Switched off in finally so a failed assertion cannot leave the override on for the
            // other tests.
            DebugSettings.putBoolean("spf_url_override_enable", false)
        }
        // Values reach JavaScript as quoted strings that cannot break out of the call.
        assertEquals("\"a\\\"b\"", "a\"b".serializeValue())
        // A number is quoted as text too, while null becomes the bare literal null.
        assertEquals("\"3\"", 3.serializeValue())
        assertEquals("null", null.serializeValue())
    }

    /** Makes the page's calls of the bridge, as the page's script would. */
    private fun runPage(web: ShadowWebView, page: String) {
        val bridge = web.getJavascriptInterface("WebViewTicketing")
        for (call in TicketShopStubServer.bridgeCalls(page)) {
            // Picks the bridge method by name and argument count, so same-named methods with other
            // arities are skipped; first() throws if none matches.
            val method = bridge.javaClass.methods.first { it.name == call.method && it.parameterCount == call.args.size }
            method.invoke(bridge, *call.args.toTypedArray())
            // Idled after every call so each answer is posted before the next call, keeping the
            // page's order.
            idle()
        }
    }

    private fun idle() {
        // Runs the tasks posted to the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
