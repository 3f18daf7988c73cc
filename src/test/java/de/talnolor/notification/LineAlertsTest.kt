/*
 * Tests line alerts: the "ontime" stack's web page, whose subscribe and unsubscribe links the
 * screen's WebViewClient takes over, the tap on a line message's notification, and parsing of a
 * day filter string. setUp writes every setting the content web server supplies, then the HCI stub
 * URL, into the MainConfig preferences and reloads; tearDown stops both servers. The server's
 * state is checked by calling the subscription service directly, and background results are
 * awaited by idling the main looper until a lambda returns a value.
 */
package de.talnolor.notification

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.FilterPushAbo
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.ContentWebServer
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talnolor.HciServiceFactory
import talnolor.LineWebViewScreen
import talnolor.PushFilter
import java.net.URL

/**
 * Line alerts: with line alerts on (ENABLE_LINE_PUSH), the tag "ontime" shows the traffic
 * situation page, whose alert links subscribe and unsubscribe a line on the push server (after the
 * user agreed to alerts); the page is loaded again with the subscribed lines.
 */
@RunWith(RobolectricTestRunner::class)
class LineAlertsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()
    /**
     * Unlike hci, which starts when the instance is built, web starts in setUp, so it is lateinit.
     */
    private lateinit var web: ContentWebServer

    @Before
    fun setUp() {
        web = ContentWebServer.start()
        val prefs = context.getSharedPreferences("MainConfig", 0).edit()
        // HCI_URL is put after these pairs in the same editor, so it wins even if web.settings
        // carries that key too.
        web.settings.forEach { (key, value) -> prefs.putString(key, value) }
        prefs.putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
    }

    @After
    fun tearDown() {
        web.stop()
        hci.stop()
    }

    @Test
    fun theLinksOfTheTrafficSituationPageSubscribeAndUnsubscribeALine() {
        // Handing a token to the messaging service registers a push user on the stub, whose id
        // getUserId reads next.
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onNewToken(MessagingTokenStandIn.token)
        val userId = PushRegistrationHandler.instance.getUserId(context)
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "ontime")
        ).setup().get()
        // The cast fails the test if the ontime stack opens any other screen.
        val screen = app.screenNavigation.getCurrentScreen() as LineWebViewScreen
        assertEquals("On time", screen.title)
        // The shadow web view only records the URL it was given, so the page is fetched over HTTP
        // to read its links.
        val page = URL(shadowOf(screen.webView).lastLoadedUrl).readText()
        // Takes the value of each double-quoted href in page order.
        val links = Regex("href=\"([^\"]+)\"").findAll(page).map { it.groupValues[1] }.toList()

        // the first alert asks for the user's agreement
        tap(screen, links.first { it.contains("subscribe?id=S5") && !it.contains("unsubscribe") })
        // The first subscribe opens the agreement dialog; its positive button gives the agreement.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val service = HciServiceFactory.createSubscriptionService(context)
        // lineAbos is empty until the server has the subscription, and singleOrNull gives null for
        // none or several, so await polls until exactly one line abo exists.
        val line = await { lineAbos(userId).singleOrNull() }
        assertEquals("S5", line.pid)
        // The link subscribes the line on the first five days and not on the last two, from 6:00
        // to 9:00.
        assertEquals(listOf(true, true, true, true, true, false, false), line.selectedWeekdays.toList())
        assertEquals(LocalTime(6, 0), line.startTime!!.time)
        assertEquals(LocalTime(9, 0), line.endTime!!.time)

        // shown again, the page is loaded with the subscribed lines
        screen.refreshSubscription()
        // The reload counts as done once the web view's last URL carries the subscribed line as a
        // query parameter.
        await { shadowOf(screen.webView).lastLoadedUrl.takeIf { it.contains("subscribedLines=S5") } }

        // The unsubscribe link comes from the links read at the first load.
        tap(screen, links.first { it.contains("unsubscribe?id=S5") })
        // takeIf turns a non-empty id list into null, so await keeps polling until the server
        // lists no subscription for the user.
        await { runBlocking { withTimeout(30_000) { service.listSubscriptionIds(userId) } }.takeIf { it.isEmpty() } }
    }

    @Test
    fun aTappedLineMessageOpensTheTrafficSituationPage() {
        val messaging = Robolectric.buildService(TalnolorMessagingService::class.java).create().get()
        // appInfo "2" is the message type whose tap the test expects to lead to the line page.
        messaging.onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf("appInfo" to "2", "message" to "S5: delays", "sid" to "5")).build())
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Starts the app with the very intent held by the notification's PendingIntent, as a tap
        // would.
        val app = Robolectric.buildActivity(TalnolorApp::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ontime", app.screenNavigation.currentStack?.tag)
        assertTrue(app.screenNavigation.getCurrentScreen() is LineWebViewScreen)
    }

    @Test
    fun thePagesDayFilterGivesWeekdaysAndTimesAndWithoutOneEveryDayAllDay() {
        // The seven digits of the second field become the seven weekday flags: "1000001" gives
        // true, five times false, then true.
        val filter = PushFilter.parse("1;1000001;22:30-24:00;22:30-24:00")
        assertEquals(listOf(true, false, false, false, false, false, true), filter.selectedWeekdays.toList())
        assertEquals(PushFilter.Time(LocalTime(22, 30)), filter.intervalBegin)
        // midnight at the end of the day is the start of the next one
        assertEquals(PushFilter.Time(LocalTime(0, 0), 1), filter.intervalEnd)
        // A null filter means every day, all day, with no interval.
        val everyDay = PushFilter.parse(null)
        assertTrue(everyDay.selectedWeekdays.all { it })
        assertNull(everyDay.intervalBegin)
        // This string's day field has five digits, and the parsed filter has no interval begin.
        assertNull(PushFilter.parse("1;11111;07:00-08:00").intervalBegin)
    }

    /**
     * Lists the user's subscription ids and fetches monitors only when there are some, keeping the
     * FilterPushAbo entries; the whole call is limited to 30 seconds.
     */
    private fun lineAbos(userId: String): List<FilterPushAbo> = runBlocking {
        withTimeout(30_000) {
            val service = HciServiceFactory.createSubscriptionService(context)
            val ids = service.listSubscriptionIds(userId)
            if (ids.isEmpty()) emptyList() else service.fetchMonitors(userId, ids, null).abos.filterIsInstance<FilterPushAbo>()
        }
    }

    /** A tap on a link of the page: the web view asks the screen's client first. */
    private fun tap(screen: LineWebViewScreen, link: String) {
        // A main-frame GET with a user gesture, the kind of request a WebView hands to
        // shouldOverrideUrlLoading when a link is tapped.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // true means the screen's client took the link instead of letting the web view load it;
        // the idle after the assertion runs the work it posted.
        val handled = shadowOf(screen.webView).webViewClient.shouldOverrideUrlLoading(screen.webView, request)
        assertTrue("the screen takes $link", handled)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper run until [value] gives a result (the server answers in the background). */
    private fun <T> await(value: () -> T?): T {
        // Each round idles, checks and sleeps 50 ms, so the 20-second deadline allows about 400
        // rounds.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }
}
