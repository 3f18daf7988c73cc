/*
 * Robolectric tests that drive TalnolorApp from its start intents through the board, the journey's
 * run and "My train", and call JourneyRepository and MyTrainActivity directly for the rules
 * beneath. Before each test, pointAtStub writes the HciStubServer URL into the "MainConfig"
 * preferences, reloads MainConfig and pins defaultClock to 06:05 local time. After each test,
 * restore stops the server, resets the clock and clears QrScannerStandIn.code. The UI tests wait
 * with waitFor, which repeats idle() until a screen or view is ready, so results that arrive off
 * the main thread are awaited rather than assumed.
 */
package de.talnolor.journey

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Journey
import de.talnolor.model.JourneyDetails
import de.talnolor.model.JourneyHandle
import de.talnolor.model.Location2
import de.talnolor.model.TariffFare
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.QrScannerStandIn
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.JourneyDetailsFragment
import talnolor.JourneyHolder
import talnolor.JourneyRepository
import talnolor.MyTrainActivity
import talnolor.NoJourneyScreen
import talnolor.ResultListFragment
import talnolor.StationTableFragment

/**
 * Journey details: a board row opens the run of its journey, every stop with its planned
 * time and the live time beside a changed one (the stand-in's timetable reports the 06:05 Tram 2
 * late); "My train" without a chosen journey says so. Then the rules: an unknown journey fails,
 * and the time at which "My train" asks for a stop's board.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyDetailsTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server here,
     * and restore stops it.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtStub() {
        // The commit comes before reload so MainConfig reads the new HCI_URL before any activity
        // is built.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Anything derived from "now" is fixed: the last test expects 06:05 for a stop that has no
        // times.
        val now = LocalDateTime(2026, 12, 14, 6, 5).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
    }

    @After
    fun restore() {
        stub.stop()
        // Without this reset, later tests would keep seeing the pinned instant.
        setSystemDefaultClock()
        // The scanner code is shared static state set by the board test, so it is cleared to keep
        // it out of other tests.
        QrScannerStandIn.code = null
    }

    private fun idle() {
        // The real sleep lets work on other threads, such as calls to the server, progress;
        // idleFor then runs the main looper 20 ms ahead so that the callbacks they posted execute.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Collects texts depth-first in child order; a group holding two TextViews yields two strings,
     * and other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Up to 250 rounds of idle(), about 10 s of combined sleep and looper time, returning the
     * first non-null result of find.
     */
    private fun <T> waitFor(what: String, find: () -> T?): T {
        repeat(250) {
            idle()
            find()?.let { return it }
        }
        fail("$what did not show")
        // fail always throws, so this line only satisfies the return type.
        throw IllegalStateException()
    }

    @Test
    fun aBoardRowOpensTheRunOfItsJourney() {
        // Granted before the activity is built, since the ACTION_DEPARTURE_QR start leads to a
        // scan activity being started for result.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(TalnolorApp.ACTION_DEPARTURE_QR)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent started for result is replayed into QrScannerStandIn, and its result code and
        // intent are handed back through receiveResult.
        val scan = shadowOf(app).nextStartedActivityForResult
        QrScannerStandIn.code = "STOP-QR-100001"
        val scanner = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(scan.intent)).create().get())
        shadowOf(app).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)

        // The departures list is picked among the board's child ResultListFragments by its
        // "ResultListFragment.departure" argument and is awaited until it has rows.
        val rows = waitFor("the board") {
            (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<ResultListFragment>()?.firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") }
                ?.view?.findViewById<ViewGroup>(R.id.list_stationtable_entries)?.takeIf { it.childCount > 0 }
        }
        assertEquals("06:11  Tram 2  Nordfriedhof", (rows.getChildAt(0) as TextView).text.toString())
        rows.getChildAt(0).performClick()

        // Waits until all four stops are bound, not just until the fragment is current.
        val details = waitFor("the journey's run") {
            (app.screenNavigation.getCurrentScreen() as? JourneyDetailsFragment)?.takeIf {
                it.view?.findViewById<ViewGroup>(R.id.list_journey_stops)?.childCount == 4
            }
        }
        val view = details.requireView()
        assertEquals("Tram 2", view.findViewById<TextView>(R.id.text_journey_name).text.toString())
        assertEquals("towards Nordfriedhof", view.findViewById<TextView>(R.id.text_journey_direction).text.toString())
        val stops = view.findViewById<ViewGroup>(R.id.list_journey_stops)
        // A stop whose live time differs shows the planned time, then the live time: Hauptbahnhof
        // 06:11, then 06:13. The board row's 06:11 matches Hauptbahnhof's planned time.
        assertEquals(
            listOf("06:05  Westpark", "06:11 06:13  Hauptbahnhof", "06:14 06:16  Marktplatz", "06:20 06:21  Nordfriedhof"),
            texts(stops),
        )
        // The stop before the board's stop lies outside the user's part of the run.
        assertTrue(stops.getChildAt(0).alpha < 1f && stops.getChildAt(1).alpha == 1f)
        // The run's date is the pinned clock's day.
        assertEquals(LocalDate(2026, 12, 14), details.journey?.details?.date)

        // Back shows the board again with its pages
        app.onBackPressedDispatcher.onBackPressed()
        // Back pops the details screen; waiting for tab_pager children checks that the board's
        // pages were rebuilt.
        waitFor("the board again") { (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.view?.findViewById<ViewGroup>(R.id.tab_pager)?.takeIf { it.childCount > 0 } }
    }

    @Test
    fun myTrainWithoutAChosenJourneySaysSo() {
        // ACTION_SHOW_STACK with EXTRA_STACK "my_train" opens that stack directly, and
        // JourneyHolder.journey is unset here.
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "my_train"),
        ).setup().get()
        idle()
        val screen = app.screenNavigation.getCurrentScreen()
        assertTrue(screen is NoJourneyScreen)
        // single() also fails unless the screen holds exactly one text.
        assertEquals(context.getString(R.string.haf_mytrain_no_journey), texts(screen!!.requireView()).single())
    }

    @Test
    fun myTrainShowsTheHeldJourneyAndAStopsTapOpensItsBoardAtTheTrainsTime() {
        // JourneyHolder is shared state, so it is set before the activity is built and cleared in
        // finally even when an assertion fails.
        JourneyHolder.journey = Journey(name = "Tram 2", handle = JourneyHandle("2|2|20261214"))
        try {
            val app = Robolectric.buildActivity(
                TalnolorApp::class.java,
                Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "my_train"),
            ).setup().get()
            val stops = waitFor("the held journey's run") {
                (app.screenNavigation.getCurrentScreen() as? MyTrainActivity)?.view?.findViewById<ViewGroup>(R.id.list_journey_stops)
                    ?.takeIf { it.childCount == 4 }
            }
            // Marktplatz: the train leaves at 06:14, so its departures from then on.
            stops.getChildAt(2).performClick()
            val board = waitFor("Marktplatz's board") { app.screenNavigation.getCurrentScreen() as? StationTableFragment }
            val params = board.viewModel.requestParams
            assertEquals("Marktplatz", params.station?.name)
            // The request uses Marktplatz's planned 06:14, not its live 06:16 from the run shown.
            assertEquals(LocalDateTime(2026, 12, 14, 6, 14), params.time)
            assertTrue(params.isDeparture)
        } finally {
            JourneyHolder.journey = null
        }
    }

    @Test
    fun aJourneyTheServerDoesNotKnowFails() {
        val repository = JourneyRepository(context)
        val unknown = Journey(name = "Tram 9", handle = JourneyHandle("9|0|20261214"))
        assertTrue(runBlocking { repository.load(unknown) }.isFailure)
        // A Journey built without a handle fails as well.
        assertTrue(runBlocking { repository.load(Journey(name = "Tram 2")) }.isFailure)
    }

    @Test
    fun myTrainAsksForAStopsBoardAtTheTrainsTimeThere() {
        // Built directly and never attached, so no run is loaded and getRequestDateTime falls back
        // to the clock's day.
        val screen = MyTrainActivity()
        val stop = TariffFare(Location2(name = "Marktplatz"), arrivalTime = LocalTime(6, 14), departureTime = LocalTime(6, 15))
        val noTimes = TariffFare(Location2(name = "Marktplatz"))
        // Without a loaded run: today, at the stop's time; without a time either: now.
        assertEquals(LocalDateTime(2026, 12, 14, 6, 15), screen.getRequestDateTime(stop, true))
        assertEquals(LocalDateTime(2026, 12, 14, 6, 14), screen.getRequestDateTime(stop, false))
        assertEquals(LocalDateTime(2026, 12, 14, 6, 5), screen.getRequestDateTime(noTimes, true))
    }
}
