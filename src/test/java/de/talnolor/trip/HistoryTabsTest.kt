package de.talnolor.trip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R
import de.talnolor.ui.history.view.LocationHistoryItemView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionRequestParams
import talnolor.RequestParamsHolder

/**
 * On the request screen (tag "connection"): after a search, the connection history
 * tab lists it and a tap fills the form; a tap on a place of the location tab sets the start.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {
    private val details = ConnectionDetailsTest()

    @After
    fun restore() = details.restore()

    @Test
    fun theHistoryTabsFillTheRequestForm() {
        val app = details.search()
        (0 until 250).first { Thread.sleep(20); idle(); app.screenNavigation.getCurrentScreen() is ConnectionOverviewScreen }
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
        RequestParamsHolder.update(ConnectionRequestParams())
        idle()
        fun field(id: Int) = request.requireView().findViewById<TextView>(id).text.toString()
        assertEquals("", field(R.id.input_start))

        // The location tab (first): a tap on "Rathaus" makes it the start.
        val tabhost = request.requireView().findViewById<ViewGroup>(R.id.tabhost_history)
        layout(tabhost)
        val places = request.childFragmentManager.findFragmentByTag("location")!!.requireView() as RecyclerView
        layout(places)
        (0 until places.childCount).map { places.getChildAt(it) }.filterIsInstance<LocationHistoryItemView>()
            .first { it.item?.data?.location?.name == "Rathaus" }.performClick()
        idle()
        assertEquals("Rathaus", field(R.id.input_start))

        // The connection tab lists the search; a tap puts its start and destination in the form.
        RequestParamsHolder.update(ConnectionRequestParams())
        findTabs(tabhost).getTabAt(1)!!.select()
        idle()
        val searches = request.childFragmentManager.findFragmentByTag("connection")!!.requireView()
        val rows = ArrayList<View>().also { searches.findViewsWithText(it, "Rathaus → Universität", View.FIND_VIEWS_WITH_TEXT) }
        rows.first().performClick()
        idle()
        assertEquals("Rathaus Universität", "${field(R.id.input_start)} ${field(R.id.input_target)}")
    }

    private fun findTabs(group: ViewGroup): TabLayout =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<TabLayout>().first()

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 1600)
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
