/*
 * Runs the navigation feature in Robolectric, starting from a trip's details opened through a
 * ConnectionDetailsTest helper. The first test taps "Navigation", waits for the map screen, then
 * builds the started NavigationService itself from the recorded start intent. It feeds the service
 * a GPS fix, reads the foreground notification, reopens the app from that notification's intent
 * and stops navigation from the map. The second test calls NavigationSession.nearestSection
 * directly on hand-built sections. After each test the helper's state, the registered session and
 * the kept active connection are reset, so no test starts with another's navigation.
 */
package de.talnolor.trip

import android.Manifest
import android.app.Notification
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import de.talnolor.main.TalnolorApp
import java.time.Duration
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
import talnolor.ActiveConnections
import talnolor.NavigationMapScreen
import talnolor.NavigationRegistry
import talnolor.NavigationService
import talnolor.NavigationSession
import de.talnolor.model.LocationRef

/** "Navigation" on a trip's details follows the device along the trip in an ongoing notification. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val details = ConnectionDetailsTest()

    @After
    fun restore() {
        details.restore()
        NavigationRegistry.session = null
        // The active connection is kept for the process; the other tests start without one.
        ActiveConnections.javaClass.getDeclaredField("item").apply { isAccessible = true }.set(ActiveConnections, null)
    }

    /**
     * Sleeps in real time so background work can post its results, then advances the paused main
     * looper by 20 ms so those posts run.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Collects every Button in the tree depth-first; a view that is neither a group nor a button
     * adds nothing.
     */
    private fun buttons(view: View): List<Button> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else listOfNotNull(view as? Button)

    @Test
    fun navigatingATripShowsItsMapAndTheSectionInANotification() {
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences("MainConfig", 0).edit().putString("NAVIGATION_TYPE", "2").commit()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val app = details.openDetails()
        // single throws unless exactly one visible button reads "Navigation", so a hidden copy
        // elsewhere in the tree is not picked.
        val navigate = buttons(app.window.decorView).single { it.text == "Navigation" && it.isShown }
        navigate.performClick()
        (0 until 250).firstOrNull { idle(); app.screenNavigation.getCurrentScreen() is NavigationMapScreen } ?: fail("no navigation map")

        // Robolectric records the service start intent instead of running it; the service is then
        // created and given one start command (flags 0, start id 1) from that intent.
        val started = shadowOf(application).nextStartedService
        val service = Robolectric.buildService(NavigationService::class.java, started).create().startCommand(0, 1).get()
        val locations = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A single GPS fix is enough for the service to pick the current section and rewrite its
        // notification text.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.0117; longitude = 8.4168 })
        idle()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Section 1 of 1: to Universität", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The notification brings the navigation map back.
        val reopened = Robolectric.buildActivity(TalnolorApp::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // The activity is built from the intent saved in the notification's content intent, so the
        // navigation map must come back from that intent alone.
        idle()
        assertEquals(NavigationMapScreen::class.java, reopened.screenNavigation.getCurrentScreen()!!.javaClass)

        // The map's button ends the navigation and its notification.
        buttons(reopened.window.decorView).single { it.text == "Stop navigation" }.performClick()
        idle()
        // Stopping must end both the service and its foreground state; afterwards the only visible
        // button offers to start again.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals("Start navigation", buttons(reopened.window.decorView).single { it.isShown }.text)
    }

    /** The current section is the one whose stretch runs nearest to the position; one without points never is. */
    @Test
    fun theCurrentSectionIsTheStretchNearestToThePosition() {
        val rathaus = LocationRef(49_007_700, 8_398_000)
        val markt = LocationRef(49_009_400, 8_404_100)
        val uni = LocationRef(49_011_700, 8_416_800)
        // Each pair is a section's start and end point; the middle section has none but keeps
        // index 1.
        val route = listOf(rathaus to markt, null to null, markt to uni)
        // This point lies between rathaus and markt on both axes, so section 0 is nearest.
        assertEquals(0, NavigationSession.nearestSection(route, LocationRef(49_008_600, 8_401_000)))
        // Between markt and uni, so the answer is 2; the pointless section at 1 is passed over
        // without shifting later indices.
        assertEquals(2, NavigationSession.nearestSection(route, LocationRef(49_010_500, 8_410_000)))
        // uni is the end of section 2 only, while markt is shared by sections 0 and 2.
        assertEquals(2, NavigationSession.nearestSection(route, uni))
    }
}
