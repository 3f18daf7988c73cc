/*
 * Checks trip fares against the HCI stub server by two paths: from the connection overview through
 * a trip's tariff button, and from the trip details through the overview fare list and the fares
 * button. The first test sets up the whole search itself: it stores the server URL, fixes the
 * clock at 06:00 local time, and picks start and destination. The second reuses
 * ConnectionDetailsTest to reach the details screen. restore resets the server, the clock, the
 * details helper and the shared request parameters after every test.
 */
package de.talnolor.tariff

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.trip.ConnectionDetailsTest
import de.talnolor.trip.TripRequestTest.Companion.pick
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
import talnolor.ConnectionDetailsFragment
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestParams
import talnolor.ConnectionRequestFragment
import talnolor.RequestParamsHolder

/** From tag "connection": a trip's tariff button in the overview opens the trip's fares; its details list its overview fare. */
@RunWith(RobolectricTestRunner::class)
class TripFaresTest {
    private val stub = HciStubServer.start()
    /**
     * A helper instance of another test class, used to open the details screen and for its own
     * cleanup in restore.
     */
    private val details = ConnectionDetailsTest()

    @After
    fun restore() {
        stub.stop()
        details.restore()
        setSystemDefaultClock()
        // RequestParamsHolder holds shared state; resetting it keeps the start and destination
        // picked here out of later tests.
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    /**
     * Sleeps 20 ms of real time for background work, then advances the main looper by 20 ms so its
     * delayed and posted tasks run.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    @Test
    fun theTariffButtonOfATripShowsItsFares() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Searches start from a fixed 06:00 in the system time zone, so the trips and their fares
        // do not depend on when the test runs.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection"),
        ).setup().get()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
        pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        // Runs up to 250 rounds of idle, about five seconds of real sleep; firstNotNullOf throws
        // if the overview never appears.
        val overview = (0 until 250).firstNotNullOf { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }
        // The next step waits until the list holds four trips, and first throws if it never does.
        // Measuring and laying out at 480 by 1600 then creates the row views.
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).first { idle(); list.adapter?.itemCount == 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)

        // Rathaus (zone 1) to Universität (zone 2): the stand-in prices the single tickets for 2 zones.
        val button = list.getChildAt(1).findViewById<Button>(R.id.button_connection_tariff)
        // The test uses the second trip's button, whose label reads Fares.
        assertEquals("Fares", button.text.toString())
        button.performClick()
        idle()
        val fares = app.screenNavigation.getCurrentScreen() as TariffListScreen
        val rows = fares.requireView().findViewById<ViewGroup>(R.id.list_tariffs)
        assertEquals(
            listOf("Single tickets, 2 zones", "Single ticket  3.50 EUR", "Single ticket reduced  1.90 EUR"),
            (0 until rows.childCount).map(rows::getChildAt).filter { it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() },
        )
    }

    @Test
    fun theDetailsOfATripListItsOverviewFareAndOpenAllItsFares() {
        // openDetails from ConnectionDetailsTest leaves the app on a trip's details screen with
        // the stub server and clock it set up.
        val app = details.openDetails()
        val screen = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        // Waits until the overview fare list is shown with two items, a header and one fare, and
        // fails the test otherwise. The 480 by 400 layout then builds its rows.
        val overview = screen.requireView().findViewById<RecyclerView>(R.id.list_overview_tariff)
        (0 until 250).firstOrNull { idle(); overview.isShown && overview.adapter?.itemCount == 2 } ?: fail("the details list no fares")
        overview.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        overview.layout(0, 0, 480, 400)
        // The stand-in's overview fare is the first of the trip's fares; the button opens them all.
        assertEquals(listOf("Single tickets, 2 zones", "Single ticket  3.50 EUR"), (0 until overview.childCount).map { (overview.getChildAt(it) as TextView).text.toString() })
        screen.requireView().findViewById<Button>(R.id.button_show_tariff_list).apply { assertEquals("Fares", text.toString()) }.performClick()
        idle()
        val rows = (app.screenNavigation.getCurrentScreen() as TariffListScreen).requireView().findViewById<ViewGroup>(R.id.list_tariffs)
        // The full list ends with the reduced single ticket, which the two-row overview fare list
        // above leaves out.
        assertEquals("Single ticket reduced  1.90 EUR", (rows.getChildAt(rows.childCount - 1) as TextView).text.toString())
    }
}
