package de.talnolor.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.ConnectionRequestParams
import talnolor.PreferenceStore
import talnolor.StationRequestParams
import talnolor.TalnolorWidgetProvider

/**
 * Job 55, the station-board widget: the home screen places it and asks the app's widget provider
 * to update it; WorkManager loads the stop's departures from the journey-planning stand-in into
 * the widget, keeps them in the widget's cache file and sets the five-minute update alarm. Within
 * five minutes of that, the alarm's update fills the widget from the cache.
 * A connection widget shows the trips of its stored request.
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
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitTexts(id: Int, ready: (List<String>) -> Boolean): List<String> {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val shown = texts(widgets.getViewFor(id))
            if (ready(shown)) return shown
            Thread.sleep(20)
        }
        fail("widget shows ${texts(widgets.getViewFor(id))}")
        throw AssertionError()
    }

    private fun awaitWork() {
        val workManager = WorkManager.getInstance(context)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val work = workManager.getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
            if (work.isNotEmpty() && work.all { it.state.isFinished }) return
            Thread.sleep(20)
        }
        fail("work still running")
    }

    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    /** The home screen places the widget, the user's stop (or [request]) is stored for it, and the home screen asks for an update. */
    private fun placeWidget(
        layout: Int = R.layout.haf_widget_station_table,
        request: String = StationRequestParams(stop("100001", "Hauptbahnhof")).toRequestString(0),
    ): Int {
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(TalnolorWidgetProvider::class.java, layout)
        // the first update finds no stop yet
        awaitWork()
        PreferenceStore.getMap("widgetdata").put(id.toString(), request)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, TalnolorWidgetProvider::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        return id
    }

    @Test
    fun theWidgetShowsTheDeparturesOfItsStopAndSetsItsAlarm() {
        val id = placeWidget()
        val shown = awaitTexts(id) { "Nordfriedhof" in it.joinToString() }
        awaitWork()
        assertEquals("Hauptbahnhof", shown.first())
        assertTrue(shown.toString(), shown.containsAll(listOf("Tram 2", "S5")))
        assertTrue(File(context.filesDir, "widget.stationtable.$id.json").exists())

        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm
        assertEquals(TalnolorWidgetProvider.ACTION_UPDATE, shadowOf(alarm!!.operation).savedIntent.action)
    }

    @Test
    fun withinFiveMinutesTheAlarmFillsTheWidgetFromItsCache() {
        val id = placeWidget()
        awaitTexts(id) { "Nordfriedhof" in it.joinToString() }
        awaitWork()
        assertTrue(updateTime(id).isNotEmpty())
        stub.stop()
        context.sendBroadcast(Intent(TalnolorWidgetProvider.ACTION_UPDATE).setClass(context, TalnolorWidgetProvider::class.java))
        // a fresh widget, filled from the cache: the time of the last server request is not set again
        val shown = awaitTexts(id) { updateTime(id).isEmpty() && "S5" in it }
        awaitWork()
        assertEquals("Hauptbahnhof", shown.first())
        assertTrue(shown.toString(), shown.containsAll(listOf("Tram 2", "S5")))
    }

    @Test
    fun aWidgetWithoutAStoredStopIsLeftAloneAndSetsNoAlarm() {
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(TalnolorWidgetProvider::class.java, R.layout.haf_widget_station_table)
        awaitWork()
        assertEquals(emptyList<String>(), texts(widgets.getViewFor(id)))
        assertEquals(null, shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
    }

    @Test
    fun aConnectionWidgetShowsTheTripsOfItsStoredRequestThenFromItsCache() {
        val request = ConnectionRequestParams(stop("100003", "Rathaus"), stop("100008", "Nordfriedhof")).toRequestString(0)
        val id = placeWidget(R.layout.haf_widget_connection, request)
        val shown = awaitTexts(id) { "06:24" in it }
        awaitWork()
        assertEquals("Rathaus\nNordfriedhof", shown.first())
        // each trip: its times and the line it leaves with
        assertEquals(listOf("06:04", "–", "06:20", "Tram 1", "06:24", "–", "06:50", "Tram 1"), shown.drop(2))
        assertTrue(File(context.filesDir, "widget.connection.${id}_0.json").exists())
        // the alarm's update within five minutes shows the cached trips (no update time), with the server gone
        stub.stop()
        context.sendBroadcast(Intent(TalnolorWidgetProvider.ACTION_UPDATE).setClass(context, TalnolorWidgetProvider::class.java))
        awaitTexts(id) { it == shown - shown[1] }
        awaitWork()
    }

    private fun updateTime(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_top_update).text.toString()
}
