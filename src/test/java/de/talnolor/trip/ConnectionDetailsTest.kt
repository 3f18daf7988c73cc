package de.talnolor.trip

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.CustomListView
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
import org.robolectric.shadows.ShadowDialog
import talnolor.ConnectionDetailsFragment
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionRequestParams
import talnolor.RequestParamsHolder

/** Job 9: a tap on a trip in the overview (tag "connection") shows its sections with stops and times. */
@RunWith(RobolectricTestRunner::class)
class ConnectionDetailsTest {
    private val stub = HciStubServer.start()

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun openDetails(): TalnolorApp {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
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
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 4 } ?: fail("the overview did not list the trips")
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        list.getChildAt(2).findViewById<ConnectionView>(R.id.haf_connection_view).performClick()
        idle()

        return app
    }

    @Test
    fun aTapOnATripShowsItsStopsAndTimes() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val rows = details.requireView().findViewById<CustomListView>(R.id.list_connection)
        assertEquals(listOf("Tram 1", "6:24 AM Rathaus", "6:32 AM Universität"),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
    }

    /** Job 11: the details' share action shares the server's text with its link, or adds the trip to the calendar. */
    @Test
    fun theShareActionSharesTheTripsLinkOrAddsItToTheCalendar() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        fun choose(item: Int): Intent {
            val share = details.quickactionView!!.touchables.first { (it as TextView).text == "Share" }
            share.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, item, 0)
            return (0 until 250).firstNotNullOfOrNull { idle(); shadowOf(app).nextStartedActivity }!!
        }
        val chooser = choose(0)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("My trip Rathaus - Universität.\n${stub.webUrl}/share/trip?recon=", text!!.substringBefore("recon=") + "recon=")
        val calendar = choose(1)
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Rathaus - Universität", calendar.getStringExtra("title"))
        assertEquals(LocalDateTime(2026, 12, 14, 6, 24).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(), calendar.getLongExtra("beginTime", 0))
    }

    /** Job 10: "Show alternatives" searches again from the trip's first stop not yet left and lists the trips found. */
    @Test
    fun showAlternativesListsTheTripsFromTheTripsStop() {
        val app = openDetails()
        val details = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        details.showAlternativesButton!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        (0 until 250).firstOrNull { idle(); list.adapter?.itemCount == 3 } ?: fail("no alternatives listed")
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        assertEquals(listOf("Rathaus", "Universität"), texts(overview.requireView()).take(2))
        assertEquals("6:24 AM", texts(list.getChildAt(1)).first())
    }
}
