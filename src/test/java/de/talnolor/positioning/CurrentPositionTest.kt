/*
 * Tests CurrentPositionResolver and the location service under Robolectric. ShadowLocationManager
 * switches location services and providers and injects fixes, and ShadowApplication grants
 * permissions. Each test builds a resolver whose callback checks the request code and collects
 * every delivered Location2 in results, null for a failure. The main looper is then pumped so
 * posted work runs, and the single-entry assertions show that each resolve delivers at most once.
 * setUp starts TalnolorApp with location and GPS enabled, and one test runs the trip planner
 * against HciStubServer with a fixed defaultClock, restoring clock and request params in finally.
 */
package de.talnolor.positioning

import de.talnolor.app.MainConfig
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.utils.CurrentPositionResolver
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
import talnolor.DebugSettings
import talnolor.LocationPermissionHandler
import java.util.concurrent.TimeUnit
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.stubs.HciStubServer
import de.talnolor.trip.TripRequestTest
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionRequestParams
import talnolor.RequestParamsHolder

/**
 * The current position: from the started app the position resolver hands the device's
 * position (Robolectric's location shadows stand in for GPS) to its caller as the location
 * "current position"; the debug setting fakes it; without permission, with location services off
 * or without a fix in time the caller gets null and the user a hint. Picked as the trip planner's start, it is resolved
 * once and the trips start at the stop nearest the fix.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentPositionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Every result the resolver's callback delivers is appended here, nulls included, so its size
     * counts deliveries.
     */
    private val results = mutableListOf<Location2?>()
    private lateinit var activity: TalnolorApp

    @Before
    fun setUp() {
        // commit() is synchronous, so the reload that follows already reads the new URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        activity = Robolectric.buildActivity(TalnolorApp::class.java).setup().get()
        // Location services and GPS start enabled in every test; tests needing them off switch
        // them off themselves.
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * Grants both fine and coarse location; tests that skip this run without location permission.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * The request code 7 passed last is expected back as the callback's code, and each location is
     * recorded.
     */
    private fun resolver(handler: LocationPermissionHandler? = null) =
        CurrentPositionResolver(activity, null, handler, { code, location -> assertEquals(7, code); results.add(location) }, 7)
            .setShowWaitDialog(false)

    /**
     * The time defaults to now, so a fix counts as fresh unless a test passes an older time;
     * accuracy 12.4 m is expected back as 12.
     */
    private fun fix(lat: Double, lon: Double, time: Long = System.currentTimeMillis()) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lon
        accuracy = 12.4f
        this.time = time
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails the test if the latest dialog has no message view.
     */
    private fun dialogMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun theResolverGivesTheDevicePositionAsCurrentPosition() {
        grant()
        val resolver = resolver()
        resolver.start()
        idle()
        // After start and before any fix, the resolver is still waiting.
        assertTrue(resolver.running)
        shadowOf(manager).simulateLocation(fix(52.5200, 13.4050))
        idle()
        val location = results.single()!!
        assertEquals(LocationType.COORDINATE, location.type)
        assertEquals("Current position", location.name)
        // Degrees are scaled by a million: 52.5200 becomes 52_520_000 and 13.4050 becomes
        // 13_405_000.
        assertEquals(LocationRef(52_520_000, 13_405_000), location.geoPoint)
        // The 12.4 m accuracy arrives as whole metres, 12.
        assertEquals(12, location.accuracyInMeters)
        assertTrue(resolver.positionReceived)
        // Once the fix is delivered, the resolver stops running.
        assertTrue(!resolver.running)
    }

    @Test
    fun theTripPlannersCurrentPositionStartsFromTheNearestStop() {
        val stub = HciStubServer.start()
        try {
            app.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit().also { MainConfig.instance.reload() }
            grant()
            val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
            // The clock is fixed so the trip search runs at a set time, which the departure and
            // arrival times checked below depend on.
            defaultClock = object : Clock { override fun now(): Instant = now }
            val planner = Robolectric.buildActivity(TalnolorApp::class.java,
                Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection")).setup().get()
            idle()
            val request = planner.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
            // An empty query still offers "Current position" as the pick.
            TripRequestTest.pick(planner, request.requireView().findViewById(R.id.input_start), "", "Current position")
            // a fix at Hauptbahnhof
            shadowOf(manager).simulateLocation(fix(49.0091, 8.4032))
            // the fix is taken once: the main thread idles again
            val looper = shadowOf(Looper.getMainLooper())
            // Runs at most 500 single tasks; `.let { false }` makes a run count as not yet idle,
            // so any() is true only once the looper is seen idle, meaning the fix did not keep
            // scheduling work.
            assertTrue((0 until 500).any { looper.isIdle || looper.runOneTask().let { false } })
            TripRequestTest.pick(planner, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
            // Polls up to 250 × 20 ms, about 5 s, for the overview; the !! fails if it never
            // appears.
            val overview = (0 until 250).firstNotNullOfOrNull { Thread.sleep(20); idle(); planner.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
            val header = overview.requireView().findViewById<ConnectionOverviewHeaderView>(R.id.connection_overview_summary_header)
            assertEquals("Current position Universität", "${header.startText.text} ${header.targetText.text}")
            // S5 from Hauptbahnhof, the stop at the fix
            val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
            (0 until 250).first { Thread.sleep(20); idle(); list.adapter?.itemCount == 3 }
            // Measuring and laying out at 480 × 1600 px makes the RecyclerView create its child
            // views, which the check below reads.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            // Reads the second child view's departure and arrival times, joined by a space.
            assertEquals("6:15 AM 6:22 AM", listOf(R.id.stoptime_departure, R.id.stoptime_arrival).joinToString(" ") { list.getChildAt(1).findViewById<TextView>(it).text })
        } finally {
            // Restores the shared server, clock and request parameters even when an assertion
            // fails, so later tests start clean.
            stub.stop()
            setSystemDefaultClock()
            RequestParamsHolder.update(ConnectionRequestParams())
        }
    }

    @Test
    fun theDebugSettingFakesThePosition() {
        grant()
        DebugSettings.putBoolean("gps_fake_enable", true)
        DebugSettings.putString("gps_fake_lat", "48.1372")
        DebugSettings.putString("gps_fake_lon", "11.5756")
        // Location services are off, yet the faked position is still delivered.
        shadowOf(manager).setLocationEnabled(false)
        resolver().also { it.start() }
        idle()
        // 48.1372 and 11.5756 scaled by a million give 48_137_200 and 11_575_600.
        assertEquals(LocationRef(48_137_200, 11_575_600), results.single()!!.geoPoint)
    }

    @Test
    fun aRefusedPermissionGivesNullAndExplains() {
        // No grant() here, so permission is missing. The launcher registered under "position" does
        // nothing, and the denial is reported by calling onPermissionStateChange directly.
        val resolver = CurrentPositionResolver(activity, activity.activityResultRegistry.register("position", ActivityResultContracts.RequestMultiplePermissions()) {}, LocationPermissionHandler(activity),
            { _, location -> results.add(location) }, 0).setShowWaitDialog(false)
        resolver.start()
        idle()
        // Nothing is delivered while the permission request is pending.
        assertTrue(results.isEmpty())
        resolver.onPermissionStateChange(mapOf(Manifest.permission.ACCESS_FINE_LOCATION to false, Manifest.permission.ACCESS_COARSE_LOCATION to false))
        idle()
        // Exactly one null follows the denial of both permissions, with a dialog explaining the
        // location permission.
        assertEquals(listOf<Location2?>(null), results)
        assertEquals(app.getString(de.talnolor.android.R.string.haf_settings_permissions_location_descr), dialogMessage())
    }

    @Test
    fun locationServicesOffGiveNullAndAHint() {
        grant()
        // Permission is granted but location services are off, so the resolve fails at once.
        shadowOf(manager).setLocationEnabled(false)
        resolver().start()
        idle()
        assertEquals(listOf<Location2?>(null), results)
        assertEquals(app.getString(de.talnolor.android.R.string.haf_gps_off_hint), dialogMessage())
    }

    @Test
    fun noFixInTimeGivesNullAndTheTimeoutDialog() {
        grant()
        resolver().start()
        idle()
        // Advancing the main looper's clock by TIMEOUT_MS makes the resolver's timeout fire
        // without a fix.
        shadowOf(Looper.getMainLooper()).idleFor(CurrentPositionResolver.TIMEOUT_MS, TimeUnit.MILLISECONDS)
        assertEquals(listOf<Location2?>(null), results)
        assertEquals(app.getString(de.talnolor.android.R.string.haf_error_current_position_timeout), dialogMessage())
        // a late fix changes nothing
        shadowOf(manager).simulateLocation(fix(52.0, 13.0))
        idle()
        // The size stays 1: no location follows the null already delivered.
        assertEquals(1, results.size)
    }

    @Test
    fun aCancelledResolverStaysSilent() {
        grant()
        val resolver = resolver()
        resolver.start()
        idle()
        // Cancelled before any fix, so neither a location nor a null is delivered afterwards.
        resolver.cancel()
        idle()
        shadowOf(manager).simulateLocation(fix(52.0, 13.0))
        idle()
        assertTrue(results.isEmpty())
    }

    @Test
    fun theServiceGivesTheLastKnownPositionAndOldFixesAreSkipped() {
        grant()
        val service = LocationServiceFactory.getLocationService(activity)
        // The last known GPS fix is 60 s old.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(50.0, 8.0, System.currentTimeMillis() - 60_000))
        val last = mutableListOf<GeoPositioning?>()
        service.getLastLocation { last.add(it) }
        // The second request is cancelled right away, so only the first delivers, giving one
        // entry.
        service.getLastLocation { last.add(it) }.cancel()
        idle()
        assertEquals(1, last.size)
        // 50.0 and 8.0 scaled by a million give 50_000_000 and 8_000_000.
        assertEquals(LocationRef(50_000_000, 8_000_000), last.single()!!.point)

        // a request for a fix at most 30 s old skips the last known one and takes the next
        val found = mutableListOf<GeoPositioning>()
        val request = talnolor.LocationRequestConfig(object : LocationListener {
            override fun onLocationFound(positioning: GeoPositioning) { found.add(positioning) }
            // Errors and timeouts throw, so either one fails the test.
            override fun onError(error: LocationListener.Error) = throw AssertionError(error.name)
            override fun onTimeout() = throw AssertionError("timeout")
        }).also { it.maxLocationAge = 30000 }
        service.requestLocation(request)
        idle()
        assertTrue(found.isEmpty())
        shadowOf(manager).simulateLocation(fix(51.0, 9.0))
        shadowOf(manager).simulateLocation(fix(51.5, 9.5))
        idle()
        // Of the two fixes only the first is recorded: the request delivers once.
        assertEquals(listOf(LocationRef(51_000_000, 9_000_000)), found.map { it.point })
        // After delivering, the request leaves no listener registered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty())
    }
}
