/*
 * Drives the map screen end to end under Robolectric. Each test starts the activity on the "map"
 * stack through startMapScreen, which records the controller so tearDown can pause, stop and
 * destroy it. The test then steers the screen's view model or taps its map view, and checks what
 * the view, the view model and the flyout report. Work the screen posts to the main looper only
 * runs when idle() or await drains it, so every state-changing step is followed by one of them
 * before its result is read. Tests that need the HCI or tile server start it, write its URL into
 * the "MainConfig" preferences, reload MainConfig before starting the screen, and stop the server
 * in finally.
 */
package de.talnolor.map

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.haconmap.view.MapView
import de.talnolor.main.TalnolorApp
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.NetworkMapServer
import de.talnolor.stubs.StubTimetable
import de.talnolor.utils.defaultClock
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.setSystemDefaultClock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.MapScreenFragment
import talnolor.StationTableFragment
import talnolor.RequestParamsHolder
import talnolor.ConnectionRequestFragment
import de.talnolor.ui.view.LocationView
import de.talnolor.android.R
import android.view.View
import talnolor.OnlineTileSource
import kotlin.math.abs

/**
 * The interactive map: started with the tag "map", the map screen moves its camera as its
 * view model asks (framing the stand-in timetable's stops, centering a selected stop) and reports
 * the camera it shows back to the view model; the map configuration's default map mode shows its
 * tiles from its tile server. Live positions: the journeys under way in the shown area are marked, and a
 * tapped one shows its line and direction in the flyout. The location flyout: a tapped stop's flyout shows its
 * departures and makes it the start of a trip search.
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    /**
     * Turns each timetable stop into a station location. LocationRef takes the latitude first, so
     * it.y goes first and it.x second, the same axes that holds and the centre check read back.
     */
    private val stops = StubTimetable.load().stops.map {
        Location2(it.name, LocationType.STATION, LocationRef(it.y, it.x))
    }

    /**
     * Runs every task queued on the main looper. Anything the screen posted to the main thread
     * takes effect only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Uses inclusive ranges on both axes, so a stop lying exactly on the frame's edge still counts
     * as inside. It relies on lowerLeft holding the smaller y and x; otherwise the ranges are
     * empty and no point fits.
     */
    private fun BoundingBox.holds(point: LocationRef) =
        point.y in lowerLeft.y..upperRight.y && point.x in lowerLeft.x..upperRight.x

    /**
     * Controllers of the activities this test started, so tearDown can take each one through
     * pause, stop and destroy, in that order.
     */
    private val started = mutableListOf<ActivityController<TalnolorApp>>()

    @After
    fun tearDown() = started.forEach { it.pause().stop().destroy() }

    /**
     * Launches the activity with the show-stack action and the tag "map", and setup() runs create,
     * start and resume. The cast fails the test at once if the current screen is not the map
     * screen.
     */
    private fun startMapScreen(): MapScreenFragment {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "map"),
        ).setup().also { started += it }.get()
        return app.screenNavigation.getCurrentScreen() as MapScreenFragment
    }

    @Test
    fun theMapScreenFramesTheStopsAndCentersTheSelectedOne() {
        val screen = startMapScreen()
        val mapView = screen.mapView
        val model = screen.mapViewModel
        val cameras = mutableListOf<LocationRef>()
        // Records the centre of every camera event the view model emits, observed for the lifetime
        // of the screen's view.
        model.cameraEventSource.observeEvent(screen.viewLifecycleOwner) { cameras += it.center }
        // Lets the start-up camera event arrive first, so the clear removes it and the later size
        // check counts only events this test causes.
        idle()
        cameras.clear() // the configuration's area, shown at the start

        // Asks for a camera that bounds every stop; the spread operator passes the stop positions
        // as the builder's vararg points.
        model.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*stops.map { it.geoPoint!! }.toTypedArray()))
        idle()
        val shown = model.geoRectSourceData.value!!
        // The area the view model reports back from the view must contain every stop, and framing
        // them must end above zoom level 10.
        assertTrue(stops.all { shown.holds(it.geoPoint!!) })
        val framedZoom = model.zoomLevelSourceData.value!!
        assertTrue(framedZoom > 10f)

        val selected = mutableListOf<String>()
        // The listener logs selections as "+name" and deselections as "-name", so the final list
        // shows both calls and their order.
        model.stationSetterListener = object : MapViewModel.MapActionListener {
            override fun onLocationSelected(location: Location2) { selected += "+" + location.name }
            override fun onLocationDeselected(location: Location2) { selected += "-" + location.name }
            override fun onSectionChanged(i: Int, location: Location2) {}
        }
        // Selects the second stop with true as second argument. The checks below expect the map
        // centred on it, the framed zoom kept, and exactly two camera events: the framing and this
        // centring.
        model.select(stops[1], true)
        idle()
        assertEquals(stops[1], model.selectionSource.value)
        val center = mapView.center
        // Allows a difference of up to 2 on each axis in LocationRef units, either side of the
        // stop, since the view may not land exactly on it.
        assertTrue(abs(center.y - stops[1].geoPoint!!.y) <= 2 && abs(center.x - stops[1].geoPoint!!.x) <= 2)
        assertEquals(framedZoom, model.zoomLevelSourceData.value)
        assertEquals(2, cameras.size)

        // Clearing the selection must call onLocationDeselected for the same stop, which gives the
        // second entry in the list.
        model.select(null)
        idle()
        assertEquals(null, model.selectionSource.value)
        assertEquals(listOf("+" + stops[1].name, "-" + stops[1].name), selected)
    }

    @Test
    fun theMapShowsTheConfiguredMapModesTilesFromItsTileServer() {
        val hci = HciStubServer.start()
        val tiles = NetworkMapServer.start()
        try {
            // GISHOST gets the tile server's URL plus "/online", so the mode "base" resolves to
            // that URL plus "/base", as asserted below. commit() writes synchronously, so reload()
            // already sees the values.
            RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
                .putString("HCI_URL", hci.url)
                .putString("BASE_GISHOST", "${tiles.url}/online")
                .commit()
            MainConfig.instance.reload()
            val screen = startMapScreen()
            val mapView = screen.mapView
            // The tile source is set some time after the screen starts, so the test polls until an
            // online source is in place before reading it.
            await { mapView.tileSource is OnlineTileSource }
            // the map configuration "default" of the tag's action, its default mode "base" on GISHOST
            assertEquals("base", screen.mapViewModel.modeSource.value!!.id)
            val source = mapView.tileSource as OnlineTileSource
            assertEquals("${tiles.url}/online/base", source.url)
            assertEquals(18, source.maxZoom)
            // The result of this first request is ignored. await then asks for the same tile until
            // the provider has it, and the server's request log must show that zoom 0, x 0, y 0
            // was fetched as a PNG.
            mapView.tileProvider!!.getTile(source, 0, 0, 0)
            await { mapView.tileProvider!!.getTile(source, 0, 0, 0) != null }
            assertTrue(tiles.requests.contains("/online/base/0/0/0.png"))
        } finally {
            hci.stop()
            tiles.stop()
        }
    }

    @Test
    fun theStopsInViewAreMarkedAndATappedStopsFlyoutShowsItsDeparturesAndMakesItTheStart() {
        val hci = HciStubServer.start()
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
            MainConfig.instance.reload()
            val screen = startMapScreen()
            val mapView = screen.mapView
            await { mapView.tileSource != null }
            // Framing all stops puts each in view, so the wait expects exactly one marker per
            // stop. The names are then compared as sets, so marker order does not matter.
            screen.mapViewModel.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*stops.map { it.geoPoint!! }.toTypedArray()))
            await { mapView.markers.size == stops.size }
            assertEquals(stops.map { it.name }.toSet(), mapView.markers.map { it.name }.toSet())

            // tap turns the stop's position into view pixels, so this hits wherever the map draws
            // that stop.
            tap(mapView, stops[1].geoPoint!!)
            assertEquals(stops[1].name, screen.mapViewModel.selectionSource.value!!.name)
            val flyout = screen.locationFlyout
            assertTrue(flyout.isVisible)
            assertEquals(stops[1].name, flyout.findViewById<LocationView>(R.id.view_map_flyout_mobilitymap_header).nameView.text)
            // the stop's departures, embedded below the header
            await { screen.childFragmentManager.fragments.any { it is StationTableFragment } }
            // the flyout's own switches (STATION_FLYOUT_*: grouped, no countdown), not the board screen's defaults
            val board = screen.childFragmentManager.fragments.filterIsInstance<StationTableFragment>().single()
            assertEquals(listOf(false, true), listOf(board.viewModel.departureSelection.value, board.viewModel.groupSelection.value))
            assertTrue(flyout.findViewById<View>(R.id.button_map_flyout_mobilitymap_stboard).isVisible)

            // the full board, and back: the map with the stop's flyout again, under its own title
            val app = screen.requireActivity() as TalnolorApp
            // Opening the full board makes it the current screen. Going back must restore the very
            // same map fragment instance, together with its title.
            flyout.findViewById<View>(R.id.button_map_flyout_mobilitymap_stboard).performClick()
            idle()
            assertTrue(app.screenNavigation.getCurrentScreen() is StationTableFragment)
            app.onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(screen, app.screenNavigation.getCurrentScreen())
            assertEquals("Map", app.title)
            // The start button must write the stop into RequestParamsHolder.current and move on to
            // the connection request screen, and both are checked after idle.
            screen.locationFlyout.findViewById<View>(R.id.button_map_flyout_mobilitymap_as_start).performClick()
            idle()
            assertEquals(stops[1].name, RequestParamsHolder.current.start!!.name)
            assertTrue(app.screenNavigation.getCurrentScreen() is ConnectionRequestFragment)
        } finally {
            hci.stop()
        }
    }

    @Test
    fun theJourneysUnderWayInViewAreMarkedAndATappedOneShowsItsLineInTheFlyout() {
        val hci = HciStubServer.start()
        // Fixes the app clock at one instant in the system time zone, so which runs are under way
        // does not depend on when the test runs. finally restores the system clock.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
            MainConfig.instance.reload()
            val screen = startMapScreen()
            val mapView = screen.mapView
            await { mapView.tileSource != null }
            screen.mapViewModel.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*stops.map { it.geoPoint!! }.toTypedArray()))
            // Vehicles appear once positions for the framed area have loaded; the wait ends at the
            // first non-empty list.
            await { mapView.vehicles.isNotEmpty() }
            // at 06:00 only the first run of Tram 1 is under way, leaving its first stop
            assertEquals(listOf("Tram 1"), mapView.vehicles.map { it.journey.name })

            // The tap at this stop's position must hit the vehicle there, so the view model ends
            // up with a selected train rather than a stop.
            tap(mapView, stops.first { it.name == "Am Hafen" }.geoPoint!!)
            assertEquals("Tram 1", screen.mapViewModel.selectedTrain.value!!.journey.name)
            // Expects exactly two texts in the flyout, in tree order: the line name, then the
            // direction.
            assertEquals(listOf("Tram 1", "Universität"), flyoutTexts(screen))
        } finally {
            hci.stop()
            setSystemDefaultClock()
        }
    }

    /**
     * Sends a down and an up event at the same pixel, both with time 0, as a tap. idle then lets
     * the selection the tap triggers reach the view model.
     */
    private fun tap(mapView: MapView, at: LocationRef) {
        val point = mapView.toScreen(at)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point.x, point.y, 0))
        }
        idle()
    }

    /**
     * Reads the flyout's Compose content without a Compose test rule. The ComposeView's first
     * child is cast to RootForTest, and the merged semantics tree (the true argument) is flattened
     * into the text of every node in tree order.
     */
    private fun flyoutTexts(screen: MapScreenFragment): List<String> {
        val root = screen.flyout.composeView!!.getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    /**
     * Polls condition every 50 ms, draining the main looper between tries because background
     * results reach the UI through it. It gives up with an AssertionError after 20 seconds of
     * wall-clock time.
     */
    private fun await(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > until) throw AssertionError("timed out")
            Thread.sleep(50)
            idle()
        }
    }
}
