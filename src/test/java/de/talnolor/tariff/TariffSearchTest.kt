/*
 * Runs the app's tariff search screens against the HCI stub server under Robolectric. setUp points
 * the app's stored HCI URL at the server and reloads the main config, which must happen before any
 * activity is built. pick() and fares() drive the UI by clicking views and running the main looper
 * until the location results or the tariff list appear. The last test checks TariffFilterString
 * parsing without any UI.
 */
package de.talnolor.tariff

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.android.TariffSearchActivity
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.LocationSearchFragment
import talnolor.TariffFilterString
import talnolor.TariffSearchFragment

/**
 * The tariff search (tag "tariffsearch") lists the stand-in's fares for the picked start
 * and destination; another app's intent with a filter string starts the search by itself.
 */
@RunWith(RobolectricTestRunner::class)
class TariffSearchTest {
    /**
     * The server is started in a field initializer, so its URL exists when setUp runs, and each
     * test gets its own server.
     */
    private val stub = HciStubServer.start()

    @After
    fun stopStub() = stub.stop()

    @Before
    fun setUp() {
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        // Reloading comes after the commit, so MainConfig is read only once the stub's URL is
        // stored.
        MainConfig.instance.reload()
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, so posted UI work is done before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds. If ready never holds, it
     * just returns, and the caller's next step fails instead.
     */
    private fun await(ready: () -> Boolean) {
        repeat(100) {
            idle()
            if (ready()) return
            Thread.sleep(50)
        }
    }

    /**
     * Clicks the given field on the tariff search, which opens the location search. It then types
     * the text and clicks the result row whose text equals name, which leads back to the tariff
     * search with that stop set.
     */
    private fun pick(app: TalnolorApp, field: Int, typed: String, name: String) {
        (app.screenNavigation.getCurrentScreen() as TariffSearchFragment).requireView().findViewById<View>(field).performClick()
        idle()
        val search = app.screenNavigation.getCurrentScreen() as LocationSearchFragment
        search.inputField!!.setText(typed)
        val list = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
        // The list is measured and laid out at a fixed 480 by 1600 on every call. Its rows exist
        // as child views only after a layout pass, and the results arrive asynchronously.
        val rows = {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            (0 until list.childCount).map { list.getChildAt(it) }
        }
        val row = { rows().firstOrNull { it.findViewById<TextView>(android.R.id.text1).text.toString() == name } }
        await { row() != null }
        row()!!.performClick()
        idle()
    }

    /** The texts the tariff list shows, once the search's answer has come. */
    private fun fares(app: TalnolorApp): List<String> {
        await { app.screenNavigation.getCurrentScreen() is TariffListScreen }
        val list = (app.screenNavigation.getCurrentScreen() as TariffListScreen).requireView().findViewById<ViewGroup>(R.id.list_tariffs)
        // Only visible rows count, so hidden TextViews in the list are left out.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
    }

    @Test
    fun thePickedStopsListTheirFares() {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "tariffsearch")
        ).setup().get()
        idle()
        pick(app, R.id.input_start, "Haupt", "Hauptbahnhof")
        pick(app, R.id.input_target, "West", "Westpark")
        val screen = app.screenNavigation.getCurrentScreen() as TariffSearchFragment
        assertEquals("Westpark", screen.requireView().findViewById<TextView>(R.id.input_target).text.toString())
        screen.requireView().findViewById<View>(R.id.button_search).performClick()
        // Expected rows: one header row naming the zone count, then one row per ticket with its
        // price.
        assertEquals(listOf("Single tickets, 3 zones", "Single ticket  4.20 EUR", "Single ticket reduced  2.30 EUR"), fares(app))
    }

    @Test
    fun anotherAppsFilterStartsTheSearch() {
        // start=1 in the filter starts the search on its own, so the fares appear without any
        // clicks.
        val app = Robolectric.buildActivity(
            TariffSearchActivity::class.java,
            Intent("de.talnolor.android.ACTION_TARIFFSEARCH").putExtra("de.talnolor.android.EXTRA_TARIFF_FILTER", "trfCtx=day&sHide=1&zHide=1&start=1")
        ).setup().get()
        assertEquals(listOf("Day tickets, 1 zone", "Day ticket  7.50 EUR"), fares(app))
        // the search, opened for another app, closes with back
        app.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.isFinishing)
    }

    @Test
    fun theTravellersFilterChangesTheListedTickets() {
        val app = Robolectric.buildActivity(
            TariffSearchActivity::class.java,
            Intent("de.talnolor.android.ACTION_TARIFFSEARCH").putExtra("de.talnolor.android.EXTRA_TARIFF_FILTER", "trfCtx=day&start=1")
        ).setup().get()
        assertEquals(listOf("Day tickets, 1 zone", "Day ticket  7.50 EUR"), fares(app))
        val screen = app.screenNavigation.getCurrentScreen() as TariffListScreen
        // Picking the second travellers option reloads the list, and the day ticket becomes a
        // group day ticket.
        val option = screen.requireView().findViewById<RadioButton>(R.id.tariff_filter_option_2)
        assertEquals("Up to 5 people", option.text.toString())
        option.performClick()
        assertEquals(listOf("Day tickets, 1 zone", "Group day ticket  14.00 EUR"), fares(app))
    }

    @Test
    fun aFilterStringNeedsATariffContext() {
        // A null filter string counts as valid, and a string without trfCtx does not. start=true
        // does not set autoStart, while the filters with start=1 above start the search.
        assertTrue(TariffFilterString(null).isValid)
        assertFalse(TariffFilterString("start=1&sHide=1").isValid)
        assertFalse(TariffFilterString("trfCtx=day&start=true").autoStart)
        // a number left empty counts as not given
        assertEquals(-1, TariffFilterString("trfCtx=day&dateOffsetMin=").dateOffsetMin)
    }
}
