package de.talnolor.trip

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.ui.history.view.LocationHistoryItemView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestFragment
import talnolor.ConnectionRequestParams
import talnolor.RequestParamsHolder

/**
 * Jobs 6 and 17 on the request screen (tag "connection"): after a search, the connection history
 * tab lists it and a tap fills the form; a tap on a place of the location tab sets the start.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {
    private val stub = HciStubServer.start()

    @After
    fun restore() {
        stub.stop()
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    @Test
    fun theHistoryTabsFillTheRequestForm() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection"),
        ).setup().get()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as ConnectionRequestFragment
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        (0 until 250).first { Thread.sleep(20); idle(); app.screenNavigation.getCurrentScreen() is ConnectionOverviewScreen }
        app.onBackPressedDispatcher.onBackPressed()
        idle()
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
