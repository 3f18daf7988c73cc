/*
 * Drives the trip request screen end to end under Robolectric, with the config pointed at an
 * HciStubServer. The clock is fixed at 06:00 and the app opens on the "connection" stack. The
 * tests then click through location search, options, the via editor, the overview and the history
 * tabs. The helpers start, pick, overview, middleRow and idle keep the order the UI needs: every
 * click is followed by idle so the main looper runs its posted work. Every wait for stub answers
 * polls up to 250 rounds. After each test the stub stops, the system clock returns and the shared
 * request params are reset.
 */
package de.talnolor.trip

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.AppDatabase
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import de.talnolor.ui.planner.screen.ViaEditScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionOverviewScreen
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import talnolor.LocationSearchFragment
import talnolor.PreprocessorOptionsScreen
import talnolor.RequestParamsHolder
import talnolor.TalnolorBaseActivity
import talnolor.ConnectionRequestParams

/**
 * The trip request (tag "connection"): start and destination are picked in the location
 * search; a search without a destination is refused; with both, the search shows the stand-in's trips.
 */
@RunWith(RobolectricTestRunner::class)
class TripRequestTest {
    /**
     * JUnit creates one instance per test method, so each test gets its own stub, and restore
     * stops it.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        stub.stop()
        // Undoes the fixed clock that start installs.
        setSystemDefaultClock()
        // RequestParamsHolder is shared static state. Without this reset, stops and options picked
        // in one test would still be in the next test's form.
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    /** The app started at 06:00 with tag "connection", on the stand-in, and its request screen. */
    private fun start(): Pair<TalnolorApp, ConnectionRequestFragment> {
        // commit writes synchronously, so reload reads the stub's URL rather than the old one.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Every call to now returns this one instant. That keeps the request time at 06:00, so the
        // expected trip times below hold on every run.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        // The "connection" stack extra opens the trip request screen; the cast in the return fails
        // if another screen is current.
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection"),
        ).setup().get()
        idle()
        return app to app.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
    }

    /**
     * Polls until the overview is the current screen. Each round sleeps 20 ms and advances the
     * looper 20 ms, and !! throws if the overview never appears within 250 rounds.
     */
    private fun overview(app: TalnolorApp) =
        (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!

    @Test
    fun theTagSearchesTheTripsBetweenTheStopsPicked() {
        val (app, request) = start()
        fun view() = request.requireView()

        pick(app, view().findViewById(R.id.input_start), "Rath", "Rathaus")
        // After a pick, the search screen has closed and the request form is current again.
        assertEquals(request, app.screenNavigation.getCurrentScreen())
        assertEquals("Rathaus", view().findViewById<TextView>(R.id.input_start).text.toString())
        view().findViewById<View>(R.id.button_search).performClick()
        idle()
        // A search with only a start is refused with this toast, and the screen does not change.
        assertEquals("Please enter a destination.", ShadowToast.getTextOfLatestToast())

        // The options screen sets "direct connections only"; the form then names it.
        view().findViewById<View>(R.id.button_options).performClick()
        idle()
        val options = app.screenNavigation.getCurrentScreen() as PreprocessorOptionsScreen
        // The option is found by its visible text; single() fails if the label is missing or shown
        // more than once.
        val direct = ArrayList<View>().also { options.requireView().findViewsWithText(it, "Direct connections only", View.FIND_VIEWS_WITH_TEXT) }
        direct.single().performClick()
        // a choice shows its value's name
        assertEquals(1, ArrayList<View>().also { options.requireView().findViewsWithText(it, "Walking speed: Normal", View.FIND_VIEWS_WITH_TEXT) }.size)
        // Back leaves the options screen for the form, which then describes the chosen option.
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(request, app.screenNavigation.getCurrentScreen())
        assertEquals("Direct connections only", view().findViewById<TextView>(R.id.text_options_description).text.toString())

        // The via editor: a via picked in the location search shows on the form.
        view().findViewById<View>(R.id.button_via).performClick()
        idle()
        val vias = app.screenNavigation.getCurrentScreen() as ViaEditScreen
        val rows = vias.requireView().findViewById<RecyclerView>(R.id.list_via_edit_itinerary)
        // A RecyclerView has no child rows until it is measured and laid out. 480 × 1600 px is
        // enough room for the first via row to exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 480, 1600)
        // Via rows are tagged "TAG_VIA" followed by their slot index.
        pick(app, rows.findViewWithTag<View>("TAG_VIA0").findViewById(R.id.input_via_edit), "Markt", "Marktplatz")
        assertEquals(vias, app.screenNavigation.getCurrentScreen())
        vias.requireView().findViewById<View>(R.id.button_via_edit_done).performClick()
        idle()
        // The form's via description names the via picked in the editor.
        assertEquals("Via Marktplatz", view().findViewById<TextView>(R.id.text_via_description).text.toString())

        // With the destination picked, the search shows the overview of the trips between the stops.
        pick(app, view().findViewById(R.id.input_target), "Nord", "Nordfriedhof")
        val overview = overview(app)
        val header = overview.requireView().findViewById<ConnectionOverviewHeaderView>(R.id.connection_overview_summary_header)
        // The header's start and target texts joined by one space.
        assertEquals("Rathaus Nordfriedhof", "${header.startText.text} ${header.targetText.text}")
    }

    /** A via dragged by its handle below the next via changes places with it. */
    @Test
    fun aViaDraggedByItsHandleChangesPlaces() {
        val (app, request) = start()
        request.requireView().findViewById<View>(R.id.button_via).performClick()
        idle()
        val vias = app.screenNavigation.getCurrentScreen() as ViaEditScreen
        // Measures and lays out again on each call, so rows read after a change show the current
        // order.
        fun rows() = vias.requireView().findViewById<RecyclerView>(R.id.list_via_edit_itinerary).apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 1600)
        }
        fun via(slot: Int) = rows().findViewWithTag<View>("TAG_VIA$slot").findViewById<TextView>(R.id.input_via_edit)
        pick(app, via(0), "Markt", "Marktplatz")
        vias.requireView().findViewById<View>(R.id.button_add_via).performClick()
        idle()
        // Slot 1 only exists after button_add_via has been pressed.
        pick(app, via(1), "Univ", "Universität")

        val rows = rows()
        val row = rows.findViewWithTag<View>("TAG_VIA0")
        val handle = row.findViewById<View>(R.id.view_via_edit_drag_handle)
        // Touches aim at the handle's centre. The handle's top is relative to its row, so the
        // row's top is added to get y in list coordinates.
        val x = handle.left + handle.width / 2f
        var y = row.top + handle.top + handle.height / 2f
        fun touch(action: Int) {
            // Each event goes out at the current y, then the test idles and lays out again, so the
            // drag helper sees every step.
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            idle()
            rows()
        }
        touch(MotionEvent.ACTION_DOWN)
        // Moves 5 px per step for height × 3 / 10 steps, which is 1.5 row heights in total. For a
        // 100 px row that is 30 steps and 150 px, past the middle of the second via.
        repeat(row.height * 3 / 10) { y += 5; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        // The extra idles let the drop finish settling before the slots are read.
        repeat(20) { idle() }
        assertEquals(listOf("Universität", "Marktplatz"), listOf(via(0), via(1)).map { it.text.toString() })
    }

    @Test
    fun theOverviewListsTheStandInsTripsBetweenTheStopsPicked() {
        val (app, request) = start()
        pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        val overview = overview(app)
        // Tram 1 leaves Rathaus at 06:04 and 06:24 and reaches Universität directly.
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 4 } ?: fail("the overview did not list the two trips")
        // Four items are awaited: Earlier, the two trips and Later.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Earlier, the two trips, later; a tap on a trip selects it.
        val rows = (1..2).map { list.getChildAt(it).findViewById<ConnectionView>(R.id.haf_connection_view) }
        // Departure and arrival texts in 12-hour format, for the trips at 06:04 and 06:24.
        assertEquals(listOf("6:04 AM 6:12 AM", "6:24 AM 6:32 AM"), rows.map { "${it.findViewById<TextView>(R.id.stoptime_departure).text} ${it.findViewById<TextView>(R.id.stoptime_arrival).text}" })
        assertEquals(listOf("Earlier", "Later"), listOf(0, 3).map { (list.getChildAt(it) as TextView).text.toString() })
        rows[1].performClick()
        // The tap is synchronous, so the view model's selection is checked right away.
        assertEquals(rows[1].connection, overview.viewModel.selectedConnectionState.value?.connection)
    }

    /** A trip with a change at Marktplatz runs from the start asked to the destination asked, so its row names no stop again. */
    @Test
    fun aTripWithAChangeNamesNoStopAgain() {
        val (app, request) = start()
        pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        pick(app, request.requireView().findViewById(R.id.input_target), "Nord", "Nordfriedhof")
        val list = overview(app).requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 4 } ?: fail("the overview did not list the two trips")
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val row = list.getChildAt(1).findViewById<ConnectionView>(R.id.haf_connection_view)
        // Two sections make one change.
        assertEquals(2, row.connection!!.sections.size)
        // With start and destination as asked, the row hides its last-stop view.
        assertEquals(View.GONE, row.lastStopView!!.visibility)
    }

    @Test
    fun aProductLeftOutOnTheOptionsScreenIsLeftOutOfTheTrips() {
        val (app, request) = start()
        request.requireView().findViewById<View>(R.id.button_options).performClick()
        idle()
        val options = app.screenNavigation.getCurrentScreen() as PreprocessorOptionsScreen
        // Products load asynchronously, so this polls until exactly one view reads "Suburban
        // train".
        val suburban = (0 until 250).firstNotNullOfOrNull {
            idle()
            ArrayList<View>().also { options.requireView().findViewsWithText(it, "Suburban train", View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
        } ?: fail("the options screen did not list the products")
        (suburban as View).performClick()
        // Back returns to the form, which then describes the products left in.
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("with Tram", request.requireView().findViewById<TextView>(R.id.text_options_description).text.toString())
        // Without S5 (06:15-06:22) the trip from Hauptbahnhof to Universität is Tram 2 and Tram 1.
        pick(app, request.requireView().findViewById(R.id.input_start), "Haupt", "Hauptbahnhof")
        pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        // One trip gives three rows (Earlier, the trip, Later), and middleRow returns the trip.
        val row = middleRow(app, "the overview did not list the one trip").findViewById<ConnectionView>(R.id.haf_connection_view)
        assertEquals("6:11 AM 6:32 AM", "${row.findViewById<TextView>(R.id.stoptime_departure).text} ${row.findViewById<TextView>(R.id.stoptime_arrival).text}")
    }

    @Test
    fun aSearchMakesItsDestinationALauncherShortcut() {
        // the database outlives a test: earlier tests' searches left their candidates
        AppDatabase.getInstance(context).openHelper.writableDatabase.execSQL("DELETE FROM ShortcutCandidate")
        // The candidates table has been emptied above, so only this search's destination can
        // become a shortcut.
        val (app, request) = start()
        pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        overview(app)
        val shortcuts = context.getSystemService(ShortcutManager::class.java)
        (0 until 250).firstOrNull { idle(); shortcuts.dynamicShortcuts.isNotEmpty() } ?: fail("no launcher shortcut")
        // The shortcut is labelled with the destination, and its intent reopens the "connection"
        // stack.
        assertEquals(listOf("Universität"), shortcuts.dynamicShortcuts.map { it.shortLabel.toString() })
        assertEquals("connection", shortcuts.dynamicShortcuts[0].intent!!.getStringExtra(StackNavigationAction.EXTRA_STACK))
    }

    @Test
    fun aSearchTheStandInFindsNoTripForSaysSo() {
        val (app, request) = start()
        // The stand-in's trips run one way only: none from Marktplatz to Hauptbahnhof.
        pick(app, request.requireView().findViewById(R.id.input_start), "Markt", "Marktplatz")
        pick(app, request.requireView().findViewById(R.id.input_target), "Haupt", "Hauptbahnhof")
        // With no trips, the middle row is a TextView with this message rather than a trip row.
        assertEquals("No connection found.", (middleRow(app, "the overview did not say that it found no trip") as TextView).text.toString())
    }

    @Test
    fun theHistoryTabTappedIsTheSelectedOne() {
        val (_, request) = start()
        val tabs = ArrayList<View>().also { request.requireView().findViewsWithText(it, "Searches", View.FIND_VIEWS_WITH_TEXT) }
        (tabs.single().parent as View).performClick()
        idle()
        // The label's parent is the clickable tab; the selected tab's key is expected to be
        // "connection".
        assertEquals("connection", request.historyController!!.selectedTab)
    }

    /** The overview's row between Earlier and Later, once it lists three rows. */
    private fun middleRow(app: TalnolorApp, missing: String): View {
        // Waits for exactly three items, then lays the list out so that child 1 exists.
        val list = overview(app).requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 3 } ?: fail(missing)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return list.getChildAt(1)
    }

    companion object {
        /**
         * Sleeps 20 ms of real time so other threads, such as the stub's replies, can make
         * progress. It then runs the main looper 20 ms forward so posted and delayed tasks run.
         */
        private fun idle() {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        @JvmStatic
        fun pick(app: TalnolorBaseActivity, field: View, typed: String, name: String) {
            field.performClick()
            idle()
            val search = app.screenNavigation.getCurrentScreen() as LocationSearchFragment
            val matches = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
            // Typing starts the search, and its results arrive asynchronously.
            search.inputField!!.setText(typed)
            val row = (0 until 250).firstNotNullOfOrNull {
                idle()
                // Measures and lays out on each round, so newly bound result rows become children
                // that can be searched.
                matches.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                matches.layout(0, 0, 480, 1600)
                (0 until matches.childCount).map(matches::getChildAt)
                    .firstOrNull { it.findViewById<TextView>(android.R.id.text1)?.text?.toString() == name }
            } ?: fail("the search did not list $name")
            (row as View).performClick()
            // After the click, the search screen closes and the caller's screen is current again.
            idle()
        }
    }
}
