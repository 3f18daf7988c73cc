package de.talnolor.stationtable

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.stubs.HciStubServer
import de.talnolor.ui.view.LocationView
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
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talnolor.LocationSearchFragment
import talnolor.ResultListFragment
import talnolor.ShowOptionsAction
import androidx.appcompat.widget.SwitchCompat
import talnolor.ProductFilterSettings
import talnolor.StationRequestParams
import talnolor.StationInfoFragment
import talnolor.StationTableFragment
import talnolor.StationTableRequestFragment

/**
 * The station board: the tag "departure" opens the request screen; the stop is picked in
 * the location search, a time is set, and the search shows that stop's departures from that time
 * on, and its arrivals in the other tab; the options' countdown switch shows the minutes left.
 */
@RunWith(RobolectricTestRunner::class)
class DepartureBoardTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        ProductFilterSettings.INSTANCE.updateRequestParams(StationRequestParams(null)) // the board request is kept for the app's run
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(board: StationTableFragment, departures: Boolean): List<String>? =
        board.childFragmentManager.fragments.filterIsInstance<ResultListFragment>()
            .firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") == departures }
            ?.view?.findViewById<ViewGroup>(R.id.list_stationtable_entries)?.takeIf { it.childCount > 0 }?.let(::texts)

    /** The app asks the stand-in server, and its clock stands at [hour]:[minute] on the stand-in's day. */
    private fun useStandInAt(hour: Int, minute: Int) {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        val now = LocalDateTime(2026, 12, 14, hour, minute).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
    }

    /** The stand-in at [hour]:[minute], tag `departure` and the stop [name] picked in the location search by [typed]. */
    private fun requestFor(hour: Int, minute: Int, typed: String, name: String): Pair<TalnolorApp, StationTableRequestFragment> {
        useStandInAt(hour, minute)
        val app = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "departure")).setup().get()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as StationTableRequestFragment
        de.talnolor.trip.TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_station), typed, name)
        return app to request
    }

    @Test
    fun theTagShowsTheDeparturesOfThePickedStopFromThePickedTime() {
        useStandInAt(6, 0)

        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "departure"),
        ).setup().get()
        idle()
        val request = app.screenNavigation.getCurrentScreen() as StationTableRequestFragment

        // The stop is typed in the location search and picked among the stand-in's matches.
        request.requireView().findViewById<View>(R.id.input_station).performClick()
        idle()
        val search = app.screenNavigation.getCurrentScreen() as LocationSearchFragment
        val matches = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
        search.inputField!!.setText("Markt")
        val row = (0 until 250).firstNotNullOfOrNull {
            idle()
            matches.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            matches.layout(0, 0, 480, 1600)
            (0 until matches.childCount).map(matches::getChildAt)
                .firstOrNull { it.findViewById<TextView>(android.R.id.text1)?.text?.toString() == "Marktplatz" }
        } ?: fail("the search did not list Marktplatz")
        (row as View).performClick()
        idle()
        assertTrue(app.screenNavigation.getCurrentScreen() === request)
        assertEquals("Marktplatz", request.requireView().findViewById<TextView>(R.id.input_station).text.toString())

        request.requireView().findViewById<View>(R.id.button_datetime).performClick()
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        timePicker.updateTime(6, 10)
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        request.requireView().findViewById<View>(R.id.button_search).performClick()
        repeat(250) {
            idle()
            val board = app.screenNavigation.getCurrentScreen() as? StationTableFragment
            val departures = board?.let { rows(it, true) }
            val arrivals = board?.let { rows(it, false) }
            if (departures != null && arrivals != null) {
                assertEquals("Marktplatz", board.requireView().findViewById<LocationView>(R.id.root_location_head).nameView.text.toString())
                // From 06:10 on; the Tram 1 at 06:07 has left already.
                assertEquals(listOf("06:14  Tram 2  Nordfriedhof", "06:27  Tram 1  Universität", "06:44  Tram 2  Nordfriedhof"), departures)
                // Arrivals at a through stop: the same runs, named by where they go.
                assertEquals(departures, arrivals)

                // The options' countdown switch shows the minutes left from now (06:00) instead.
                val options = board.requireView().findViewById<ViewGroup>(R.id.opts_overlay)
                ShowOptionsAction(board).run()
                assertEquals(View.VISIBLE, options.visibility)
                (0 until options.childCount).map(options::getChildAt).filterIsInstance<SwitchCompat>().first().performClick()
                idle()
                assertEquals(listOf("14 min  Tram 2  Nordfriedhof", "27 min  Tram 1  Universität", "44 min  Tram 2  Nordfriedhof"), rows(board, true))
                return
            }
        }
        fail("the board did not show")
    }

    /** "Options" asks for a direction in the location search; the place picked becomes the request's direction (the button marked), which the board keeps. */
    @Test
    fun optionsPickTheBoardsDirection() {
        val (app, request) = requestFor(6, 10, "Markt", "Marktplatz")
        de.talnolor.trip.TripRequestTest.pick(app, request.requireView().findViewById(R.id.button_options), "Univ", "Universität")
        assertTrue(app.screenNavigation.getCurrentScreen() === request && request.requireView().findViewById<View>(R.id.button_options).isActivated)
        request.requireView().findViewById<View>(R.id.button_search).performClick()
        // Only the runs towards Universität.
        assertEquals(listOf("06:27  Tram 1  Universität"), (0 until 250).firstNotNullOfOrNull { idle(); (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.let { rows(it, true) } })
    }

    /** A tap on the board's stop opens its info tab, a row per product of the stop with the signets of its lines. */
    @Test
    fun theStopsInfoTabListsItsProductsWithTheirLines() {
        val (app, request) = requestFor(6, 0, "Haupt", "Hauptbahnhof")
        request.requireView().findViewById<View>(R.id.button_search).performClick()
        val board = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? StationTableFragment }!!
        board.requireView().findViewById<View>(R.id.root_location_head).performClick()
        val info = (0 until 250).firstNotNullOfOrNull {
            idle()
            (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.takeIf { it !== board }?.childFragmentManager?.fragments
                ?.filterIsInstance<StationInfoFragment>()?.firstOrNull()?.view?.let(::texts)?.takeIf { "Tram" in it }
        }
        assertEquals(listOf("Tram", "Tram 2", "Suburban train", "S5"), info)
    }

    /** A board the server cannot be asked for says so, grouped by line too (config GROUPED_DEPARTURES). */
    @Test
    fun aGroupedBoardThatCannotBeLoadedSaysSo() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("GROUPED_DEPARTURES", "true").commit()
        val (app, request) = requestFor(6, 0, "Markt", "Marktplatz")
        stub.stop()
        request.requireView().findViewById<View>(R.id.button_search).performClick()
        val empty = (0 until 250).firstNotNullOfOrNull {
            idle()
            (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.childFragmentManager?.fragments?.filterIsInstance<ResultListFragment>()
                ?.firstOrNull()?.view?.findViewById<TextView>(R.id.text_stationtable_empty)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals("The board could not be loaded.", empty)
    }
}
