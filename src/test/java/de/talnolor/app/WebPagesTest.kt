package de.talnolor.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.BrowserCall
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.ContentWebServer
import de.talnolor.utils.WebContentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.AppWebViewClient
import talnolor.BaseScreen
import talnolor.CustomTabs
import talnolor.LifecycleOwnerHolder
import talnolor.MoreScreenFragment
import talnolor.PrivacyLinkOpener
import java.net.HttpURLConnection
import java.net.URL

/**
 * The web info pages: each page's action is started from the main activity, with the
 * content web server's stand-in running and the config pointing at it.
 */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private lateinit var web: ContentWebServer

    @Before
    fun startStandIn() {
        web = ContentWebServer.start()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
        web.settings.forEach { (key, value) -> prefs.putString(key, value) }
        prefs.putString("HCI_URL", "http://127.0.0.1:9/hci")
        // commit() rather than apply() writes the values before reload() reads them.
        prefs.commit()
        MainConfig.instance.reload()
    }

    @After
    fun stopStandIn() = web.stop()

    /**
     * Sets up the main activity with a show-stack intent for tag, then idles the main looper so
     * queued work, such as showing the stack's screen, runs before the test looks at the current
     * screen.
     */
    private fun startStack(tag: String): TalnolorApp {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return app
    }

    private fun shownPage(app: TalnolorApp): Pair<BaseScreen, String> {
        // The URL is the one the shadow WebView was last asked to load, not a rendered page.
        val screen = app.screenNavigation.getCurrentScreen() as BaseScreen
        return screen to shadowOf(screen.webView).lastLoadedUrl
    }

    private fun fetch(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        return connection.inputStream.readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun faqShowsTheConfiguredPageInTheAppsLanguage() {
        val (screen, url) = shownPage(startStack("faq"))
        assertEquals("FAQ", screen.title)
        // The expected lang=en is the app's language in this test run.
        assertEquals("${web.url}/faq.html?lang=en", url)
        assertTrue(fetch(url).contains("Frequently asked questions"))
    }

    @Test
    fun mspSupportAsksForTheSideDrawerView() {
        val (screen, url) = shownPage(startStack("msp_support"))
        assertEquals("Support", screen.title)
        // For msp_support the address adds view=SIDEDRAWER after lang.
        assertEquals("${web.url}/support.html?lang=en&view=SIDEDRAWER", url)
        assertTrue(fetch(url).contains("customer service"))
    }

    @Test
    fun infoShowsTheImprintPage() {
        val (screen, url) = shownPage(startStack("info"))
        assertEquals("Imprint", screen.title)
        assertEquals("file:///android_asset/imprint.html", url)
    }

    @Test
    fun privacyLinkOfTheSettingsOpensThePrivacyPage() {
        val app = startStack("settings")
        // Runs the settings screen's privacy link, and idling the looper lets the navigation that
        // follows finish before shownPage reads the screen.
        PrivacyLinkOpener(app.screenNavigation.getCurrentScreen() as LifecycleOwnerHolder).run()
        shadowOf(Looper.getMainLooper()).idle()
        val (screen, url) = shownPage(app)
        assertEquals("Privacy", screen.title)
        assertEquals("file:///android_asset/privacy.html", url)
    }

    @Test
    fun moreScreenOffersTheInfoPages() {
        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "more")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
        // Every TextView below the More screen's view, in layout order.
        val titles = texts(more.requireView()).map { it.text.toString() }
        assertTrue(titles.containsAll(listOf("FAQ", "Imprint", "Privacy")))
        // The click goes to the title's parent's parent, the view that takes the entry's click.
        texts(more.requireView()).first { it.text == "FAQ" }.let { (it.parent.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${web.url}/faq.html?lang=en", shownPage(app).second)
    }

    @Test
    fun maasHelpAndProfilePagesOpenFromTheMoreScreen() {
        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "more")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // For each page the current More screen is read again, its entry clicked, the loaded URL
        // kept and back pressed, so each round starts on the More screen.
        val pages = listOf("support.html", "profile.html").map { page ->
            val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
            // The help and the profile page are the More screen's entries titled "More" after the feedback entry, in this order.
            val entry = texts(more.requireView()).filter { it.id == R.id.text_more_item_title && it.text == "More" }[if (page == "support.html") 1 else 2]
            (entry.parent.parent as View).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val screen = app.screenNavigation.getCurrentScreen()!!
            // The screen's class is compared by its name as a string.
            assertEquals("de.talnolor.ticketing.web.TicketWebFactory", screen.javaClass.name)
            // single() also asserts that the screen holds exactly one WebView.
            val url = shadowOf(webViews(screen.requireView()).single()).lastLoadedUrl
            app.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            url
        }
        // Only the start is checked, up to lang=en&; the URL is the failure message.
        assertTrue(pages[0], pages[0].startsWith("${web.url}/support.html?lang=en&"))
        assertTrue(pages[1], pages[1].startsWith("${web.url}/profile.html?lang=en&"))
        assertTrue(fetch(pages[1]).isNotEmpty())
    }

    /**
     * Collects WebViews depth-first through every ViewGroup below view.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun webViewActivityShowsTheGivenPageUnderItsTitle() {
        val page = "${web.url}/support.html?lang=en"
        // The title extra sets the toolbar title, and the page comes from the intent's data.
        val activity = Robolectric.buildActivity(
            WebViewActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(page)).putExtra("title", "Help")
        ).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(page, shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("Help", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // Without a title extra the page's title is shown.
        val untitled = Robolectric.buildActivity(WebViewActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup().get()
        // Calls the chrome client's onReceivedTitle by hand, as a loaded page would; without a
        // title extra the toolbar then shows that title.
        shadowOf(untitled.webView).webChromeClient!!.onReceivedTitle(untitled.webView, "Support")
        assertEquals("Support", untitled.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun webViewActivityClosesWithoutAValidAddress() {
        // An ftp address is not a valid address, so the activity finishes at once.
        val ftp = Robolectric.buildActivity(WebViewActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ftp://host/file"))).setup().get()
        assertTrue(ftp.isFinishing)
        // An app link carries the web address encoded in its url parameter, and that address is
        // what the WebView loads.
        val appLink = Robolectric.buildActivity(
            WebViewActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("de.transit-region://web?url=" + Uri.encode("${web.url}/faq.html")))
        ).setup().get()
        assertEquals("${web.url}/faq.html", shadowOf(appLink.webView).lastLoadedUrl)
    }

    @Test
    fun addressRules() {
        val context = RuntimeEnvironment.getApplication()
        // The scheme check ignores case, so HTTPS passes; null and mailto addresses fail.
        assertTrue(WebContentUtils.isUriValid(context, Uri.parse("HTTPS://host/")))
        assertFalse(WebContentUtils.isUriValid(context, null))
        assertFalse(WebContentUtils.isUriValid(context, Uri.parse("mailto:a@b")))
        // getTargetUrl gives null for a javascript: target and for a link without a url parameter.
        assertNull(WebContentUtils.getTargetUrl(Uri.parse("de.transit-region://web?url=javascript:alert(1)")))
        assertNull(WebContentUtils.getTargetUrl(Uri.parse("de.transit-region://web")))
    }

    @Test
    fun browserCallOpensACustomTabOrTheBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The key form looks up URL_FAQ in the config, and the tag is webview_ followed by the
        // key.
        val byKey = object : BrowserCall("URL_FAQ", R.string.haf_nav_title_faq) {}
        assertEquals("webview_URL_FAQ", byKey.tag)
        byKey.execute(activity)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals("${web.url}/faq.html?lang=en", tab.dataString)
        // Opening in a custom tab puts CustomTabs.EXTRA_SESSION in the intent.
        assertTrue(tab.extras!!.containsKey(CustomTabs.EXTRA_SESSION))
        val byResource = object : BrowserCall(R.string.haf_imprint_link_url, R.string.haf_nav_title_imprint, useCustomTabs = false) {}
        byResource.execute(activity)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals("file:///android_asset/imprint.html", browser.dataString)
        // With useCustomTabs = false there is no session extra; null extras count as none.
        assertFalse(browser.extras?.containsKey(CustomTabs.EXTRA_SESSION) ?: false)
    }

    @Test
    fun pageLinksOutsideTheWebGoToTheirApps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = AppWebViewClient(activity)
        val view = WebView(activity)
        // false lets the WebView load the https page itself; true means the client handled the
        // link by starting an activity for it, here the mailto address.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://host/page")))
        assertTrue(client.shouldOverrideUrlLoading(view, request("mailto:service@example.invalid")))
        assertEquals("mailto:service@example.invalid", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * A main-frame GET with a gesture and no headers; shouldOverrideUrlLoading is checked against
     * its getUrl.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Collects TextViews depth-first, so they come in layout order, which the More tests' list
     * positions depend on.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
