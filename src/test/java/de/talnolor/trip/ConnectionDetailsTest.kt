/*
 * Tests the trip details screen against a local HCI stub server: the sections shown, pull to
 * refresh, the share, alert, map and fares quick actions, alternatives, partial search and the
 * head pager. search() points HCI_URL at the stub, fixes the app's clock at 06:00 on a fixed day,
 * starts the connection stack and picks both stops; tapThirdTrip then waits for the overview to
 * list four trips, lays the list out by hand and taps the third; openDetails chains the two. Work
 * runs on real threads as well as the main looper, so tests poll with idle() up to 250 or 500
 * times until the expected state shows.
 */
package de.talnolor.trip

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.push.PushDatabase
import de.talnolor.main.TalnolorApp
import de.talnolor.maps.MapLine
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.HciStubServer
import de.talnolor.tariff.TariffListScreen
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductLineView
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import haf.PushEditScreen
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talnolor.ConnectionDetailsFragment
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionRequestParams
import talnolor.HciServiceFactory
import talnolor.MapScreenFragment
import talnolor.PushIntervalDialog
import talnolor.RequestParamsHolder
import talnolor.ShareLocationDialog

/** A tap on a trip in the overview (tag "connection") shows its sections with stops and times. */
@RunWith(RobolectricTestRunner::class)
class ConnectionDetailsTest {
    /**
     * Started when the test instance is created; JUnit creates one instance per test, so each test
     * gets its own stub, stopped in restore.
     */
    private val stub = HciStubServer.start()

    @After
    fun restore() {
        stub.stop()
        // defaultClock is global, so the fixed 06:00 clock is replaced by the system clock again.
        setSystemDefaultClock()
        // Replaced by default parameters so the next test does not start from this search's stops.
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    private fun idle() {
        // The sleep gives background threads time to deliver; the 20 ms of looper time then runs
        // what they posted and any delayed work now due.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    fun openDetails(): TalnolorApp = search().also(::tapThirdTrip)

    /** The app that [search] started, for the intents that its menu sends it. */
    lateinit var controller: ActivityController<TalnolorApp>

    /** Searches Rathaus → Universität at 06:00 from the tag "connection". */
    fun search(): TalnolorApp {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Fixed as a local time in the system zone, so the times shown, such as 6:24 AM, match
        // wherever the test runs.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        // Every now() returns the same instant, so each search and proposed time is computed from
        // 06:00.
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection"),
        ).setup()
        val app = controller.get()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
        // Fills start and target through TripRequestTest.pick, each with a typed prefix and the
        // stop's full name.
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        return app
    }

    private fun tapThirdTrip(app: TalnolorApp) {
        // Polls up to 250 times until the overview is the current screen; !! fails the test if it
        // never becomes so.
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 4 } ?: fail("the overview did not list the trips")
        // A RecyclerView creates its item views only when laid out, so it is measured and laid out
        // at 480×1600 by hand before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Index 2 is the third of the four listed trips.
        list.getChildAt(2).findViewById<ConnectionView>(R.id.haf_connection_view).performClick()
        idle()
    }

    /** A pull on the details has the server rebuild the trip (RECONSTRUCTION); the rebuilt trip is shown. */
    @Test
    fun aPullRefreshesTheTripByReconstruction() {
        val details = openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        // Set as the pull gesture would, so the test can check the listener turns it off again.
        details.swipeRefreshLayout!!.isRefreshing = true
        // The listener is called directly instead of simulating the swipe.
        details.RefreshListener().onRefresh()
        (0 until 250).firstOrNull { idle(); details.currentConnection()!!.isReconstructed } ?: fail("the trip was not rebuilt")
        val rows = details.requireView().findViewById<CustomListView>(R.id.list_connection)
        // Row 1 is the departure row below the section's product row.
        assertEquals("6:24 AM Rathaus", (rows.getChildAt(1) as TextView).text.toString())
        assertEquals(false, details.swipeRefreshLayout!!.isRefreshing)
    }

    @Test
    fun aTapOnATripShowsItsStopsAndTimes() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val rows = details.requireView().findViewById<CustomListView>(R.id.list_connection)
        // Each row's text comes from a ProductLineView's product text or from the row itself;
        // non-breaking spaces are replaced so "6:24 AM" compares.
        assertEquals(listOf("Tram 1 towards Universität", "6:24 AM Rathaus", "6:32 AM Universität"),
            (0 until rows.childCount).map { ((rows.getChildAt(it) as? ProductLineView)?.findViewById(R.id.text_product) ?: rows.getChildAt(it) as TextView).text.toString().replace('\u00A0', ' ') })
        // the quick actions follow the trip's tariff once it is there: "Fares" opens the trip's fares
        val fares = (0 until 250).firstNotNullOfOrNull { idle(); details.quickactionView!!.touchables.firstOrNull { (it as TextView).text == "Fares" } } ?: fail("no Fares quick action")
        (fares as View).performClick()
        (0 until 250).firstOrNull { idle(); app.screenNavigation.getCurrentScreen() is TariffListScreen } ?: fail("the fares did not open")
    }

    /** The details' share action hands the server's text with its link to the mail app, or adds the trip to the calendar. */
    @Test
    fun theShareActionMailsTheTripsLinkOrAddsItToTheCalendar() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        // Opens Share, taps the target and then the way in the dialog, and waits for the started
        // activity; each call works on a freshly opened dialog.
        fun choose(way: String, target: String = "Share connection"): Intent {
            details.quickactionView!!.touchables.first { (it as TextView).text == "Share" }.performClick()
            // The latest dialog's views, searched by text among its touchables.
            val content = ShadowDialog.getLatestDialog().window!!.decorView
            fun tap(text: String) = content.touchables.first { (it as TextView).text == text }.performClick()
            tap(target)
            tap(way)
            // nextStartedActivity removes the intent it returns, so the second choose only sees
            // its own.
            return (0 until 250).firstNotNullOfOrNull { idle(); shadowOf(app).nextStartedActivity }!!
        }
        val mail = choose("E-mail")
        assertEquals("mailto:", mail.dataString)
        // The value after recon= depends on the trip, so only the text up to and including recon=
        // is compared.
        assertEquals("My trip Rathaus - Universität.\n${stub.webUrl}/share/trip?recon=", mail.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore("recon=") + "recon=")
        val calendar = choose("Add to calendar")
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Rathaus - Universität", calendar.getStringExtra("title"))
        // The calendar entry begins at the trip's 06:24 departure, in epoch milliseconds of the
        // system zone.
        assertEquals(LocalDateTime(2026, 12, 14, 6, 24).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(), calendar.getLongExtra("beginTime", 0))
    }

    /** With e-mail off (and no SMS app), the trip's destination opens the location share, which shares the server's text at the chosen time. */
    @Test
    fun theDestinationIsSharedAtTheNextHalfHourThroughTheChooser() {
        // Written before openDetails, since search() reloads MainConfig after its own commit and
        // so takes these flags with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("EXPORT_DIALOG_LOCATION", "true").putString("EXPORT_DIALOG_EMAIL", "false").commit()
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        details.quickactionView!!.touchables.first { (it as TextView).text == "Share" }.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.touchables.first { (it as TextView).text == "Share location" }.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShareLocationDialog
        assertEquals("Universität", sheet.findViewById<TextView>(R.id.location_name)!!.text.toString())
        // 07:00 is the first half hour after the trip's 06:32 arrival at Universität.
        assertEquals(LocalDateTime(2026, 12, 14, 7, 0), sheet.selectedTime)
        sheet.findViewById<View>(R.id.button_share)!!.performClick()
        val chooser = (0 until 250).firstNotNullOfOrNull { idle(); shadowOf(app).nextStartedActivity }!!
        // The chooser carries the share intent in EXTRA_INTENT; only the text before " on " is
        // compared, as the rest names the time.
        assertEquals("Meet me at Universität", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore(" on "))
    }

    /** The details' alert action registers the trip on the push server; the push center lists it; its messages open the alert (no second one), whose weekdays are saved; its delete clears the button. */
    @Test
    fun theAlertActionSubscribesTheTrip() {
        // the push store outlives a test: clear what earlier tests (or a first try) left in it
        runBlocking(Dispatchers.IO) { PushDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val push = details.quickactionView!!.touchables.first { (it as TextView).text == "Alert" }
        push.performClick()
        val options = (0 until 250).firstNotNullOfOrNull { idle(); ShadowDialog.getLatestDialog() as? AlertDialog }!!
        // Item 0 of the alert options subscribes the trip, which the button then shows as
        // selected.
        options.listView.performItemClick(null, 0, 0)
        (0 until 500).firstOrNull { idle(); push.isSelected } ?: fail("the trip is not shown as subscribed")
        // Back to the overview and the same trip again, to check the subscription is found for a
        // freshly opened details screen.
        app.onBackPressedDispatcher.onBackPressed()
        tapThirdTrip(app)
        // Looked up anew on each call, since reopening the trip creates a new details screen.
        fun reopened() = (app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment).quickactionView!!.touchables.first { (it as TextView).text == "Alert" }
        (0 until 500).firstOrNull { idle(); reopened().isSelected } ?: fail("the reopened trip is not shown as subscribed")
        // A second activity started on the push stack serves as the push center.
        val center = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup().get()
        // Collects the texts of all TextViews below a view, depth first.
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        (0 until 500).firstOrNull { idle(); "Rathaus – Universität" in texts(center.window.decorView) } ?: fail(texts(center.window.decorView).toString())
        val context = RuntimeEnvironment.getApplication()
        val service = HciServiceFactory.createSubscriptionService(context)
        val userId = PushRegistrationHandler.instance.getUserId(context)
        // The stored subscriptions, read on Dispatchers.IO.
        val abos = { runBlocking(Dispatchers.IO) { PushDatabase.getDatabase(context).getDao().getAllAbos() } }
        // The server lists exactly the one subscription stored here, under the same id.
        assertEquals(listOf(abos().single().id), runBlocking { service.listSubscriptionIds(userId) })
        fun choose(option: String) {
            // The dialog shown before the tap, so the wait below takes only a newer one.
            val shown = ShadowDialog.getLatestDialog()
            reopened().performClick()
            // the dialog shows once the trip's alert is read from the store
            val dialog = (0 until 500).firstNotNullOfOrNull { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== shown } }!!
            // Options are matched by how they start, since their full text may go on.
            dialog.listView.performItemClick(null, (0 until dialog.listView.count).first { (dialog.listView.getItemAtPosition(it) as String).startsWith(option) }, 0)
        }
        fun edit() = (0 until 500).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? PushEditScreen }
            ?: throw AssertionError("the alert's screen did not open")
        fun weekdays(screen: PushEditScreen) = screen.requireView().findViewById<ViewGroup>(R.id.push_edit_weekdays).let { g -> (0 until g.childCount).map { g.getChildAt(it) as CheckBox } }
        choose("Show messages") // the alert's own screen, no second alert
        val edit = edit()
        // Opening the messages created no second subscription on the server.
        assertEquals(listOf(abos().single().id), runBlocking { service.listSubscriptionIds(userId) })
        // Mon and Tue: saved on the server (SUBSCR_UPDATE) and in the store, ticked when reopened
        weekdays(edit).take(2).forEach { it.performClick() }
        edit.requireView().findViewById<View>(R.id.push_edit_save).performClick()
        // Weekdays from Monday on, with only the first two ticked.
        val monTue = listOf(true, true, false, false, false, false, false)
        (0 until 500).firstOrNull { idle(); abos().single().selectedWeekdays.toList() == monTue } ?: fail("not saved: ${ShadowToast.getTextOfLatestToast()}")
        // The server returns the same weekdays for the subscription's id.
        assertEquals(monTue, runBlocking { service.fetchMonitors(userId, listOf(abos().single().id), null) }.abos.single().selectedWeekdays.toList())
        (0 until 500).firstOrNull { idle(); app.screenNavigation.getCurrentScreen() !is PushEditScreen }
        choose("Alert settings")
        assertEquals(monTue, weekdays(edit()).map { it.isChecked })
        app.onBackPressedDispatcher.onBackPressed()
        // Deleting must empty the store, drop the id on the server and clear the button's selected
        // state.
        choose("Delete connection alert")
        (0 until 500).firstOrNull { idle(); abos().isEmpty() && !reopened().isSelected } ?: fail("the alert is not deleted here or its button still shows it")
        assertEquals(emptyList<String>(), runBlocking { service.listSubscriptionIds(userId) })
    }

    /** From the details: the commuter alert's editor sets the end of its time window. */
    @Test
    fun theCommuterAlertOpensItsTimeWindow() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        details.quickactionView!!.touchables.first { (it as TextView).text == "Alert" }.performClick()
        // takeIf skips a dialog that is no longer showing.
        val dialog = (0 until 250).firstNotNullOfOrNull { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        dialog.listView.performItemClick(null, (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == "Set commuter alert" }, 0)
        val editor = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? PushIntervalDialog }!!
        // Opens the time picker for the end of the window.
        editor.requireView().findViewById<View>(R.id.push_interval_end).performClick()
        (0 until 250).firstNotNullOfOrNull { idle(); ShadowDialog.getLatestDialog() as? TimePickerDialog }!!.apply { updateTime(7, 0) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The window begins at the trip's 06:24 departure and ends at the 07:00 chosen in the
        // picker.
        assertEquals(listOf("6:24 AM", "7:00 AM"), listOf(R.id.push_interval_begin, R.id.push_interval_end).map { editor.requireView().findViewById<TextView>(it).text.toString() })
    }

    /** "Show alternatives" searches again from the trip's first stop not yet left and lists the trips found. */
    @Test
    fun showAlternativesListsTheTripsFromTheTripsStop() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        // the details are read a while first (the overview's results are no longer observed meanwhile)
        repeat(10) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        details.showAlternativesButton!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 3 } ?: fail("no alternatives listed")
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Unlike the helper in the alert test, only TextViews that are shown count, so hidden
        // texts do not shift the first entries.
        fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        assertEquals(listOf("Rathaus", "Universität"), texts(overview.requireView()).take(2))
        // Row 1's first text is the 06:24 departure.
        assertEquals("6:24 AM", texts(list.getChildAt(1)).first())
        app.onBackPressedDispatcher.onBackPressed() // back shows the details of the trip again (their head crashed on the cleared selection)
        // Back must return to the same details instance, not a new one.
        assertTrue(app.screenNavigation.getCurrentScreen() === details)
        (0 until 250).firstOrNull { idle(); details.requireView().findViewById<CustomListView>(R.id.list_connection).childCount > 0 } ?: fail("the details lost their trip")
    }

    /** A ridden section's "Search from here", earlier connections: the overview lists the server's partial search (`PARTIAL_SEARCH`) from its stop. */
    @Test
    fun searchFromHereListsTheEarlierTripsFromTheSectionsStop() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val section = details.requireView().findViewById<CustomListView>(R.id.list_connection).getChildAt(0) as ProductLineView
        // The first row is the ridden section, whose partial-search button must be visible.
        section.findViewById<View>(R.id.button_partial_search).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply { findViewById<View>(R.id.radio_ps_earlier)!!.performClick() }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 3 } ?: fail("no trips listed")
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        // The second listed trip leaves at 6:04 and arrives at 6:12 by Tram 1, earlier than the
        // 6:24 trip searched from.
        assertEquals(listOf("6:04 AM", "6:12 AM", "Tram 1"), texts(list.getChildAt(1)).take(3))
    }

    /** The map action shows the trip on the map in place of the list: its section as a line between its stops, the stops marked. */
    @Test
    fun theMapActionShowsTheTripsLineAndStops() {
        val details = openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        details.quickactionView!!.touchables.first { (it as TextView).text == "Map" }.performClick()
        // Waits until the map fragment is added in the detail container and holds map data.
        val map = (0 until 250).firstNotNullOfOrNull { idle(); (details.childFragmentManager.findFragmentById(R.id.fragment_connection_detail) as? MapScreenFragment)?.takeIf { it.isAdded && it.mapView.mapData.isNotEmpty() } }!!
        val section = details.currentConnection()!!.sections.single()
        val data = map.mapView.mapData.single()
        // distinct() drops repeated points, so the line reduces to the single section's departure
        // and arrival.
        assertEquals(listOf(section.departure.location.geoPoint, section.arrival.location.geoPoint), (data.mapShapes.single() as MapLine).points.distinct())
        assertEquals(listOf("Rathaus", "Universität"), data.locations.map { it.location.name })
        assertTrue(data.locations.last().drawableBitmap != null) // the destination drawn as the theme's target marker
        (0 until 100).firstOrNull { idle(); details.detailContainer!!.visibility == View.GONE } ?: fail("the list still covers the map")
    }

    /** The head pager shows the selected trip; a swipe to another page selects that trip. */
    @Test
    fun theHeadShowsTheSelectedTripAndASwipeSelectsAnother() {
        val details = openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val pager = details.headPager!!
        // The trips of the selected trip's group, one per pager page.
        val trips = details.overviewViewModel.selectedConnection.value!!.group!!.connections
        // The trip shown is the one on the pager's current page, which is not the first, and the
        // pager has been laid out with a height.
        assertTrue(details.currentConnection() === trips[pager.currentItem] && pager.currentItem > 0 && pager.height > 0)
        // Moved to page 0 as a swipe would, which must make the first trip current.
        pager.setCurrentItem(0, true)
        (0 until 250).firstOrNull { idle(); details.currentConnection() === trips[0] } ?: fail("the swipe did not select the trip")
    }
}
