/*
 * Checks rules of BaseFragment, BaseScreen and BaseFragment2 inside TalnolorApp, started on the
 * "privacy" stack, with HCI_URL pointed at a local port before each test. show() pushes a screen
 * through showViewTransition and idles the main looper, so the new screen is current before the
 * test goes on. The tests cover a screen's back-press handler, the title and its visibility,
 * refresh, query loading and link handling of web screens, and drawing of compose content.
 * SubscribeLinkScreen and DrawnScreen are small subclasses that record what the tests assert on.
 */
package talnolor

import org.junit.Before
import org.robolectric.RuntimeEnvironment
import de.talnolor.app.MainConfig
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules of the base screens that the screens of the jobs rest on, run in the main activity.
 */
@RunWith(RobolectricTestRunner::class)
class BaseScreenRulesTest {
    @Before
    fun noJourneyPlanningServer() { RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() } }

    private fun start(): TalnolorApp = Robolectric.buildActivity(
        TalnolorApp::class.java,
        Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "privacy")
    ).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(app: TalnolorApp, screen: BaseFragment): BaseFragment {
        // The returned screen is read back from the navigation after idling, so the tests check
        // what is actually shown.
        app.screenNavigation.showViewTransition(screen, 7)
        idle()
        return app.screenNavigation.getCurrentScreen()!!
    }

    @Test
    fun screenTakesBackPressWhileItsHandlerDoes() {
        val app = start()
        val first = app.screenNavigation.getCurrentScreen()
        val screen = show(app, BaseScreen())
        var mapVisible = true
        // The handler takes the first back press and hides the "map"; after that it returns false,
        // so the press falls through to navigation.
        screen.setBackPressedHandler {
            if (mapVisible) {
                mapVisible = false
                true
            } else {
                false
            }
        }

        // First press: taken by the handler, so the screen stays current.
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(mapVisible)
        assertSame(screen, app.screenNavigation.getCurrentScreen())

        // Second press: the handler declines, so navigation goes back to the screen shown at
        // start.
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertSame(first, app.screenNavigation.getCurrentScreen())

        // Third press, on the first screen of the privacy stack: navigation moves to the main
        // stack.
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(TalnolorBaseActivity.getMainStackAction(), app.screenNavigation.currentStack)
    }

    @Test
    fun titleOfTheResumedScreenIsShown() {
        val app = start()
        val screen = app.screenNavigation.getCurrentScreen() as BaseFragment
        screen.setTitle(R.string.haf_action_refresh)
        assertEquals("Refresh", app.title)

        screen.showsTitle = false
        // With showsTitle false, the action bar's DISPLAY_SHOW_TITLE flag is cleared.
        assertEquals(0, app.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE)
    }

    @Test
    fun webScreenRefreshesAndLoadsQueries() {
        val app = start()
        val screen = show(app, BaseScreen().apply {
            arguments = Bundle().apply {
                putString(BaseScreen.ARG_URL, "https://example.org/lines")
                putBoolean(BaseScreen.ARG_SHOW_REFRESH_BUTTON, true)
            }
        }) as BaseScreen
        val webView = shadowOf(screen.webView)
        assertEquals("https://example.org/lines", webView.lastLoadedUrl)

        assertTrue(shadowOf(app).clickMenuItem(R.id.refresh_menu_item))
        // The refresh menu item reloads the web view once rather than loading a new url.
        assertEquals(1, webView.reloadInvocations)

        screen.loadWithQuery("showLine=S1", false)
        // The query is appended to ARG_URL after a "?".
        assertEquals("https://example.org/lines?showLine=S1", webView.lastLoadedUrl)
    }

    @Test
    fun webScreenLinksGoToHandleUrlFirst() {
        val app = start()
        val screen = show(app, SubscribeLinkScreen().apply {
            arguments = Bundle().apply { putString(BaseScreen.ARG_URL, "https://example.org/lines") }
        }) as SubscribeLinkScreen
        val client = shadowOf(screen.webView).webViewClient

        // The client first asks handleUrl. A true result means the web view does not load the
        // link, and the screen records it.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, request("app://subscribe?id=1")))
        assertEquals(listOf("app://subscribe?id=1"), screen.handled)
        // Links handleUrl declines return false, so the web view loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, request("https://example.org/other")))
    }

    @Test
    fun composeScreenDrawsItsContent() {
        val app = start()
        val screen = show(app, DrawnScreen()) as DrawnScreen
        // drawn is only set once ScreenContent has been composed, which show() triggers by idling.
        assertTrue(screen.drawn)
    }

    /**
     * A main-frame GET request with a gesture, no redirect and no headers, for the given url.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}

/**
 * A web screen that takes the subscribe links of its page itself.
 */
class SubscribeLinkScreen : BaseScreen() {
    /**
     * Keeps every handled url in order, for the test to compare.
     */
    val handled = ArrayList<String>()

    override fun handleUrl(url: String): Boolean {
        // A prefix match, so a subscribe link with any query counts.
        if (url.startsWith("app://subscribe")) {
            handled.add(url)
            return true
        }
        return false
    }
}

/**
 * A compose screen that notes when its content is drawn.
 */
class DrawnScreen : BaseFragment2() {
    /**
     * Stays false until ScreenContent runs.
     */
    var drawn = false

    @Composable
    override fun ScreenContent(topPadding: Dp, bottomPadding: Dp) {
        drawn = true
    }
}
