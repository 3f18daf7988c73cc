package de.talnolor.ticketing

import org.robolectric.RuntimeEnvironment
import de.talnolor.app.MainConfig
import android.content.Intent
import android.net.Uri
import android.os.Looper
import de.talnolor.android.R
import de.talnolor.app.menu.actions.ShowTicketsMenuAction
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.sdk.EosSdkStandIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.TicketChecker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyTicketsTest {
    /**
     * Holds the activity started last so tearDown can destroy it; clickTicketsAction destroys and
     * clears its own activity at once.
     */
    private var controller: ActivityController<TalnolorApp>? = null

    @Before
    fun setUp() {
        // commit() writes synchronously, so the reload that follows already reads the local HCI
        // address.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        EosSdkStandIn.reset()
    }

    @After
    fun tearDown() {
        controller?.destroy()
    }

    @Test
    fun ticketsActionOpensTheOnlyValidTicketOtherwiseTheTicketsScreen() {
        // One hour in milliseconds: 60 * 60 * 1000.
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // One ticket expired an hour ago and one valid for another day, so "day" is the only valid
        // ticket and the action opens it directly.
        EosSdkStandIn.addTicket("expired", now - hour)
        EosSdkStandIn.addTicket("day", now + 24 * hour)
        clickTicketsAction()
        assertEquals(listOf("ticket:day"), EosSdkStandIn.shownScreens)

        // Cleared so the next assertion sees only what the second click shows.
        EosSdkStandIn.shownScreens.clear()
        // With "day" and "week" both valid there is more than one valid ticket, so the action
        // opens the tickets screen instead.
        EosSdkStandIn.addTicket("week", now + 7 * 24 * hour)
        clickTicketsAction()
        assertEquals(listOf("tickets:5"), EosSdkStandIn.shownScreens)
    }

    @Test
    fun withoutValidTicketsTheTicketsScreenOpens() {
        // Expired one millisecond ago, so no ticket counts as valid.
        EosSdkStandIn.addTicket("expired", System.currentTimeMillis() - 1)
        clickTicketsAction()
        assertEquals(listOf("tickets:5"), EosSdkStandIn.shownScreens)
    }

    @Test
    fun theTicketListLinkShowsTheTicketsWithoutTheExpiredOnes() {
        // Opened through the ticketList link rather than the stack intent, yet it must land on the
        // ticket_shop stack.
        controller = Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("de.transit-region://ticketList"))).setup()
        idle()
        assertEquals("ticket_shop", controller!!.get().screenNavigation.currentStack?.tag)
        assertEquals(listOf("ticketList:false"), EosSdkStandIn.shownScreens)
    }

    @Test
    fun validTicketsAreCheckedAgainEveryThirtySeconds() {
        val app = start()
        val seen = ArrayList<List<*>>()
        val scope = MainScope()
        // The collector runs on the main dispatcher, so it only gets values when the main looper
        // is idled.
        scope.launch { TicketChecker(app).validTickets.collect { seen.add(it) } }
        idle()
        // The first check, made at once, finds no valid ticket.
        assertEquals(listOf(emptyList<String>()), seen)

        EosSdkStandIn.addTicket("day", System.currentTimeMillis() + 3_600_000L)
        // After 29 seconds the ticket added meanwhile is still not seen; one more second reaches
        // the 30-second recheck, which emits ["day"].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(1, seen.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(emptyList(), listOf("day")), seen)
        // Stops the collection so it does not outlive the test.
        scope.cancel()
    }

    /** Starts the app and picks the tickets action from the toolbar of the screen shown. */
    private fun clickTicketsAction() {
        val app = start()
        // The action is added to the current screen's menu so that clicking tickets_menu_item
        // reaches ShowTicketsMenuAction.
        app.screenNavigation.getCurrentScreen()!!.addMenuAction(ShowTicketsMenuAction(app))
        shadowOf(app).clickMenuItem(R.id.tickets_menu_item)
        idle()
        // Destroyed here so a test can call clickTicketsAction again and get a fresh app.
        controller?.destroy()
        controller = null
    }

    private fun start(): TalnolorApp {
        controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "ticket_shop")
        ).setup()
        idle()
        return controller!!.get()
    }

    private fun idle() {
        // Runs the tasks posted to the main looper that are due now, without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
