/*
 * Tests the home-screen widget end to end against HciStubServer. The shared clock is fixed at 6:00
 * local time on 14 December 2026, so the shown departure and trip times are exact. placeWidget
 * creates the widget in the shadow AppWidgetManager, runs WidgetConfigureActivity with the
 * caller's pick, and requires RESULT_OK. awaitTexts then polls the widget's view until a condition
 * holds, and awaitWork waits until every WorkManager job has finished. restore stops the stub and
 * puts the system clock back.
 */
package de.talnolor.widget

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.trip.TripRequestTest
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.io.File
import java.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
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
import talnolor.ConnectionRequestParams
import talnolor.TalnolorWidgetProvider
import talnolor.WidgetConfigureActivity

/**
 * The widgets: the home screen places one and starts its configure step, where the user
 * picks a stop or a favourite connection; the widget's update (WorkManager, in the app's process)
 * loads the stop's departures from the journey-planning stand-in into the widget, keeps them in
 * the widget's cache file and sets the five-minute update alarm, or shows the favourite's trips.
 */
@RunWith(RobolectricTestRunner::class)
class StationBoardWidgetTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    @Before
    fun setUp() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // The instant is built in the system time zone, so 6:00 is local time, as the widget shows
        // it.
        val six = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = six
        }
    }

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
    }

    /**
     * Blank texts are dropped, so the indexes used with drop and take below count only texts that
     * show something.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs up to 300 rounds. Each round advances the main looper by 20 ms, reads the widget's
     * current view and sleeps 20 ms.
     */
    private fun awaitTexts(id: Int, ready: (List<String>) -> Boolean): List<String> {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val shown = texts(widgets.getViewFor(id))
            if (ready(shown)) return shown
            Thread.sleep(20)
        }
        fail("widget shows ${texts(widgets.getViewFor(id))}")
        // fail is declared to return Unit, so this throw lets the function end without a value; it
        // is not reached.
        throw AssertionError()
    }

    private fun awaitWork() {
        val workManager = WorkManager.getInstance(context)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The query takes every state, so work that is still enqueued is also seen.
            val work = workManager.getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
            // Returns only once at least one job exists and all jobs are finished, so it also
            // waits for the update to be enqueued.
            if (work.isNotEmpty() && work.all { it.state.isFinished }) return
            Thread.sleep(20)
        }
        fail("work still running")
    }

    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    /** The home screen places a widget (its update broadcast) and starts its configure step, where the user picks in [choose]. */
    private fun placeWidget(choose: (WidgetConfigureActivity) -> Unit): Int {
        // Each widget update then builds the widget's view anew, so getViewFor shows the latest
        // content.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(TalnolorWidgetProvider::class.java, R.layout.haf_widget_station_table)
        val configure = Robolectric.buildActivity(
            WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ).setup().get()
        choose(configure)
        // The configure step must end with RESULT_OK, or the widget counts as not placed.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        return id
    }

    /**
     * single() fails if the text matches no view or more than one.
     */
    private fun row(configure: WidgetConfigureActivity, text: String): View =
        ArrayList<View>().also { configure.screenNavigation.getCurrentScreen()!!.requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    @Test
    fun aPlacedWidgetShowsTheDeparturesOfThePickedStopOrTheTripsOfAFavourite() {
        val favorite = ConnectionRequestParams(stop("100003", "Rathaus"), stop("100008", "Nordfriedhof"))
        // The favourite is stored before configuring, so the configure screen lists it as "Rathaus
        // → Nordfriedhof".
        History.getConnectionRequestHistory().apply { add(favorite); setFavorite(favorite, true) }

        // a board widget: the stop picked in the location search
        val board = placeWidget { TripRequestTest.pick(it, row(it, "Departures of a stop"), "Haupt", "Hauptbahnhof") }
        // Waits until the first destination appears, since the departures arrive through the stub
        // server in the background.
        val shown = awaitTexts(board) { "Nordfriedhof" in it.joinToString() }
        awaitWork()
        assertEquals("Hauptbahnhof", shown.first())
        // Each departure shows four texts: line, arrow, destination with a leading space, and
        // departure time. drop(2) skips the stop name and the text after it.
        assertEquals(listOf("Tram 2", "→", " Nordfriedhof", "Dep.6:11 AM", "S5", "→", " Universität", "Dep.6:15 AM"), shown.drop(2).take(8))
        // The cache file name carries the widget id, so each board widget keeps its own file.
        assertTrue(File(context.filesDir, "widget.stationtable.$board.json").exists())
        // The next scheduled alarm must fire the provider's update action.
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(TalnolorWidgetProvider.ACTION_UPDATE, shadowOf(alarm!!.operation).savedIntent.action)

        // a connection widget: the favourite's trips, with the line each leaves with
        val trips = placeWidget { row(it, "Rathaus → Nordfriedhof").performClick() }
        val tripsShown = awaitTexts(trips) { "06:24" in it }
        assertEquals("Rathaus\nNordfriedhof", tripsShown.first())
        // Each trip shows four texts: departure, dash, arrival, and the line it leaves with.
        assertEquals(listOf("06:04", "–", "06:20", "Tram 1", "06:24", "–", "06:50", "Tram 1"), tripsShown.drop(2))
    }
}
