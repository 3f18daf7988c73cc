/*
 * Tests usage tracking: Webbug's tracker list and session handling, the mapping read from
 * haf_tracking_mapping_default, the settings switch, and the HTTP, Piwik and debug trackers. Most
 * tests install a RecordingTracker as Webbug's only tracker and compare its call log, written as
 * strings, with what should have been sent. The service trackers are checked on a local content
 * server's request paths or on the tracking database, polled for up to five seconds because their
 * output can arrive after the call returns. After each test tracking is disabled and the
 * AppPreferences instance dropped, so neither trackers nor a switched-off setting carry into the
 * next test.
 */
package de.talnolor.tracking

import org.junit.Before
import de.talnolor.app.MainConfig
import android.content.Intent
import android.os.Looper
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.tracking.TrackingDatabase
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.ContentWebServer
import de.talnolor.tracking.data.TrackingEntry
import de.talnolor.tracking.data.TrackingParam
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.DebugSettings
import talnolor.TrackerEntry
import talnolor.TrackingConfig

/**
 * S3, usage tracking: the screens' tracking goes through Webbug to the configured trackers, each
 * with its mapping.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    /** Records what reaches a tracking service. */
    private class RecordingTracker : UsageTracker {
        /**
         * The calls in order, each with the entry's name and params; a null entry shows as "null".
         */
        val calls = mutableListOf<String>()
        override fun updateIdentity() { calls += "identity" }
        override fun startSession(entry: TrackingEntry?) { calls += "start ${entry?.name}" }
        override fun endSession() { calls += "end" }
        override fun trackScreen(entry: TrackingEntry?) { calls += "screen ${entry?.name} ${entry?.params}" }
        override fun trackEvent(entry: TrackingEntry?) { calls += "event ${entry?.name} ${entry?.params}" }
    }

    /**
     * A getter, so each use fetches the application of the test running now.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * A new config from the default mapping XML on every call.
     */
    private fun config() = TrackingConfig.createConfig(HashMap(), context, R.xml.haf_tracking_mapping_default)

    /**
     * Sends journey-planning requests to a local address; commit() writes before the reload reads.
     */
    @Before
    fun noJourneyPlanningServer() { RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() } }

    @After
    fun reset() {
        // Disabling ends the session and leaves Webbug.trackers null, as the tests assert
        // afterwards.
        Webbug.disableTracking()
        // Dropped so the next test reads the preferences anew, the tracking switch among them.
        de.talnolor.app.AppPreferences._instance = null
    }

    @Test
    fun webScreenIsTrackedUnderTheMappedNameFromTheStart() {
        val service = RecordingTracker()
        // Installed before the activity starts so the app-start session and the first screen reach
        // the recorder.
        Webbug.trackers = arrayListOf(TrackerEntry(service, config()))
        Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "faq")
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The session starts before anything else, and the faq stack is tracked under the mapped
        // name info/faq with the app=transit parameter the mapping adds.
        assertEquals("start app-start", service.calls.first())
        assertTrue(service.calls.contains("screen info/faq [TrackingParam(name=app, value=transit)]"))
    }

    @Test
    fun trackingSwitchedOffInTheSettingsSendsNothing() {
        // Dropped first so the settings screen reads the stored preferences afresh.
        de.talnolor.app.AppPreferences._instance = null
        val service = RecordingTracker()
        Webbug.trackers = arrayListOf(TrackerEntry(service, config()))
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "settings")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Tracked while tracking is on, so the switch has a running session to end.
        Webbug.trackEvent("data-privacy")
        // Turning the switch off ends the session as the last call; later events reach no tracker
        // and the list becomes null.
        app.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.settings_switch_tracking).performClick()
        assertEquals("end", service.calls.last())
        val sent = service.calls.size
        Webbug.trackEvent("data-privacy")
        assertEquals(sent, service.calls.size)
        assertEquals(null, Webbug.trackers)
        // switched on again, the app's trackers are built again
        app.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.settings_switch_tracking).performClick()
        assertTrue(Webbug.trackers != null)
    }

    @Test
    fun theAppsTrackerListIsEmptyAndTrackingStillRuns() {
        // The app's own tracker list, built from the context, is empty, and tracking an event with
        // no trackers must still go through.
        Webbug.tryEnableTracking(context)
        assertEquals(0, Webbug.trackers.size)
        Webbug.trackEvent("data-privacy")
        Webbug.disableTracking()
        assertEquals(null, Webbug.trackers)
    }

    @Test
    fun mappingNamesParametersAndLeavesOutTheUnnamed() {
        val config = config()
        // A screen without a mapping yields null, so nothing is tracked for it.
        assertEquals(null, config.screen("unknown", emptyMap()))
        // The event name is mapped, only the parameter the mapping names (channel) passes while
        // "other" is dropped, and app=transit comes first.
        assertEquals(
            TrackingEntry("news-item-selected", listOf(TrackingParam("app", "transit"), TrackingParam("channel", "Service news"))),
            config.event("newsfeed-details-item-selected", mapOf("channel" to "Service news", "other" to "x"))
        )
        assertEquals(
            listOf(TrackingParam("app", "transit"), TrackingParam("from", "menu")),
            config.screen("faq", mapOf("from" to "menu"))!!.params
        )
    }

    @Test
    fun sessionStartsOnceBeforeTheFirstTrackingAndEndsWithTracking() {
        val service = RecordingTracker()
        Webbug.trackers = arrayListOf(TrackerEntry(service, config()))
        Webbug.trackEvent("data-privacy")
        // The channel parameter given here passes into the mapped event after app=transit.
        Webbug.trackEvent("newsfeed-details-item-selected", Webbug.Property2("channel", "Events"))
        Webbug.disableTracking()
        assertEquals(
            listOf(
                "start app-start",
                "event privacy-opened [TrackingParam(name=app, value=transit)]",
                "event news-item-selected [TrackingParam(name=app, value=transit), TrackingParam(name=channel, value=Events)]",
                "end",
            ),
            service.calls
        )
    }

    @Test
    fun httpTrackerRequestsTheEntryUnderItsBaseUrl() {
        val web = ContentWebServer.start()
        try {
            // The entry name is appended to the base URL as the request path, giving /wb/info/faq.
            HttpUsageTracker(context, "${web.url}/wb/").trackScreen(TrackingEntry("info/faq"))
            // Polled every 20 ms for up to 5 seconds, since the request reaches the server after
            // trackScreen returns.
            val deadline = System.currentTimeMillis() + 5000
            while (web.requests.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(listOf("/wb/info/faq"), web.requests)
        } finally {
            web.stop()
        }
    }

    @Test
    fun piwikTrackerSendsScreensAndEventsToItsSite() {
        val web = ContentWebServer.start()
        try {
            // Built by reflection through its (Context, String, Int, String) constructor, with the
            // site URL, site id 7 and "device-1" as arguments.
            val tracker = Class.forName("de.talnolor.tracking.PiwikUsageTracker").asSubclass(UsageTracker::class.java)
                .getConstructor(android.content.Context::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java)
                .newInstance(context, "${web.url}/piwik.php", 7, "device-1")
            tracker.trackScreen(TrackingEntry("info/faq"))
            tracker.trackEvent(TrackingEntry("privacy-opened", listOf(TrackingParam("category", "settings"))))
            val deadline = System.currentTimeMillis() + 5000
            while (web.requests.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // The screen request carries action_name with its slash percent-encoded; the event
            // request carries the category as e_c before the action e_a.
            val screen = web.requests.first { it.contains("action_name") }
            assertTrue(screen, screen.startsWith("/piwik.php?idsite=7&rec=1&apiv=1&_id=") && screen.contains("action_name=info%2Ffaq"))
            val event = web.requests.first { it.contains("e_a") }
            assertTrue(event, event.contains("e_c=settings&e_a=privacy-opened"))
        } finally {
            web.stop()
        }
    }

    @Test
    fun debugTrackerLogsWhileItsSwitchIsOn() {
        // The debug switch is turned on first, as the test checks logging while it is on.
        DebugSettings.putBoolean("tracking_logging_enable", true)
        val tracker = DebugTracker(context)
        tracker.startSession(null)
        tracker.trackEvent(TrackingEntry("privacy-opened", listOf(TrackingParam("app", "transit"))))
        val deadline = System.currentTimeMillis() + 5000
        // Read through runBlocking and polled until both entries are stored or 5 seconds pass.
        var events = runBlocking { TrackingDatabase.getInstance(context).trackingEventDao().getAll() }
        while (events.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            events = runBlocking { TrackingDatabase.getInstance(context).trackingEventDao().getAll() }
        }
        // A session started with a null entry is stored as "SESSION START: " with nothing after
        // it, and parameters are stored as name=value.
        assertEquals(setOf("SESSION START: ", "EVENT: privacy-opened"), events.map { it.trackingKey }.toSet())
        assertTrue(events.any { it.parameter == "app=transit" })
    }
}
