/*
 * Each test starts TalnolorApp on the editTakeMe stack with location permissions granted and both
 * histories empty. openSearchFromEditor then walks from the settings screen through the place
 * editor into the location search, where the test works the result list. Lookups reach the
 * HciStubServer off the main thread, so awaitRows alternates idling the main looper with short
 * real sleeps. Every started controller is kept in started and torn down after the test.
 */
package de.talnolor.locations

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.FavoriteLocationEditFragment
import talnolor.LocationSearchFragment
import talnolor.TakeMeThereSettingsFragment

/**
 * On the take-me-there settings (tag "editTakeMe") the user adds a place: the
 * editor's place button opens the location search, the typed name lists the stand-in's matching
 * stops, the picked stop comes back to the editor and is saved as a tile; the search then offers
 * it from the history. An unknown name shows the search's no-match hint.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchTest {
    /**
     * Each test adds its controller right after setup(), so destroyActivities can pause, stop and
     * destroy it in that order.
     */
    private val started = mutableListOf<ActivityController<TalnolorApp>>()

    /** Activities left running keep observers of the app's shared data that other tests' screens rely on. */
    @After
    fun destroyActivities() = started.forEach { it.pause().stop().destroy() }

    /**
     * A new stub per test instance; stopStub stops it after each test.
     */
    private val stub = HciStubServer.start()

    @After
    fun stopStub() = stub.stop()

    @Before
    fun setUp() {
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Location permissions are granted, and both persisted histories are cleared below, so a
        // first search lists only Current position and no pick from an earlier test.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        (History.getLocationHistory() as PersistedHistoryRepository).clear()
        (History.getQuickAccessLocationHistory() as PersistedHistoryRepository).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns view and all of its descendants in pre-order: the parent first, then each child's
     * subtree.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * A RecyclerView creates row views only during layout, so it is measured and laid out at
     * 480×1600 before its children are read; rows beyond that height are not returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Each row must carry android.R.id.text1; a row without it fails on the null view.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(android.R.id.text1).text.toString() }

    /** Waits for the lookup of the stand-in to come back (it runs off the main thread). */
    private fun awaitRows(list: RecyclerView, ready: (List<String>) -> Boolean): List<String> {
        // Up to 100 passes of 50 ms, about 5 s. If ready never holds, the last titles are returned
        // so the assertion shows what was listed.
        repeat(100) {
            idle()
            titles(list).let { if (ready(it)) return it }
            Thread.sleep(50)
        }
        return titles(list)
    }

    private fun openSearchFromEditor(app: TalnolorApp): LocationSearchFragment {
        val settings = app.screenNavigation.getCurrentScreen() as TakeMeThereSettingsFragment
        // Add opens the place editor, and the editor's location button then opens the search; each
        // cast fails at once if a click lands on another screen.
        settings.requireView().findViewById<View>(R.id.button_takemethere_add).performClick()
        idle()
        val editor = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        editor.requireView().findViewById<View>(R.id.button_takemethere_location).performClick()
        idle()
        return app.screenNavigation.getCurrentScreen() as LocationSearchFragment
    }

    @Test
    fun aTypedNameListsMatchingStopsAndThePickedOneIsSavedAsATile() {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "editTakeMe")
        ).setup().also { started += it }.get()
        idle()
        val search = openSearchFromEditor(app)
        val list = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
        // With empty histories, the only row before typing is the current-position entry.
        assertEquals(listOf("Current position"), titles(list))

        search.inputField!!.setText("bahn")
        // Waits until the list is no longer that initial row alone, which means the stub's answer
        // has arrived.
        val found = awaitRows(list) { it.isNotEmpty() && it != listOf("Current position") }
        // The stub's order is not relied on: sorting and then reversing puts Hauptbahnhof before
        // Bahnhofstraße, since H sorts after B.
        assertEquals(listOf("Hauptbahnhof", "Bahnhofstraße"), found.sorted().reversed())

        // rows and titles share their indices, so the index in found picks the matching row view.
        rows(list)[found.indexOf("Hauptbahnhof")].performClick()
        idle()
        val editor = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        assertEquals("Hauptbahnhof", editor.requireView().findViewById<TextView>(R.id.button_takemethere_location).text.toString())
        // The editor takes the place title as the default name, which is overwritten before
        // saving.
        assertEquals("Hauptbahnhof", editor.viewModel.name.value)
        editor.requireView().findViewById<TextView>(R.id.input_takemethere_name).text = "Station"
        editor.requireView().findViewById<View>(R.id.button_save).performClick()
        idle()

        val settings = app.screenNavigation.getCurrentScreen() as TakeMeThereSettingsFragment
        val tiles = settings.requireView().findViewById<RecyclerView>(R.id.list_takemethere_locations)
        // Tiles also need a layout before their views exist.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        tiles.layout(0, 0, 480, 800)
        val texts = all(tiles).filterIsInstance<TextView>().map { it.text.toString() }
        // The tile shows its given name first, then the place title.
        assertEquals(listOf("Station", "Hauptbahnhof"), texts)
        // Saving also records the pick in the location history, which the next search reads.
        assertEquals(listOf("Hauptbahnhof"), History.getLocationHistory().items.map { it.data.title })

        // the next search offers the picked stop from the history
        val again = openSearchFromEditor(app)
        assertEquals(listOf("Current position", "Hauptbahnhof"), titles(again.requireView().findViewById(R.id.list_location_results)))
    }

    @Test
    fun theCurrentPositionIsPickedFromTheDevicesFix() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "editTakeMe")
        ).setup().also { started += it }.get()
        idle()
        val search = openSearchFromEditor(app)
        val list = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
        // single() fails unless Current position is the only row; the histories were cleared in
        // setUp.
        rows(list).single().performClick()
        // Feeds a fresh fix every 50 ms until the editor shows. return@repeat ends only the
        // current pass, so later passes just idle without sending more fixes.
        repeat(50) {
            idle()
            if (app.screenNavigation.getCurrentScreen() is FavoriteLocationEditFragment) return@repeat
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.52
                longitude = 13.405
                accuracy = 10f
                time = System.currentTimeMillis()
            })
            Thread.sleep(50)
        }
        val editor = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        assertEquals("Current position", editor.requireView().findViewById<TextView>(R.id.button_takemethere_location).text.toString())
    }

    @Test
    fun anUnknownNameShowsTheNoMatchHint() {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "editTakeMe")
        ).setup().also { started += it }.get()
        idle()
        val search = openSearchFromEditor(app)
        val list = search.requireView().findViewById<RecyclerView>(R.id.list_location_results)
        search.inputField!!.setText("Atlantis")
        val shown = awaitRows(list) { it != listOf("Current position") && it.isNotEmpty() }
        // The single row is the search's hint, with typographic quotes around the query, not a
        // place.
        assertEquals(listOf("No places found for \u201cAtlantis\u201d."), shown)
        assertTrue(search.viewModel.isLoading.value == false)
    }
}
