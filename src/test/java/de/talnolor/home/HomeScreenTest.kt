/*
 * Each test writes MainConfig preferences (HCI_URL, HOME_MODULE and related keys), reloads the
 * config and launches TalnolorApp through an ACTION_SHOW_STACK intent, then waits by real sleeps
 * plus main-looper idling, because feeds, server answers and the device position arrive off the
 * main thread. Views are found by walking the tree for a shown TextView with exactly the expected
 * text, and taps go to the parent that handles them. State that outlives an activity (the RSS
 * store and channel file, the connection and request histories, RequestParamsHolder, defaultClock
 * and the view model factory) is reset before use or in finally blocks, because it carries over
 * from one test to the next.
 */
package de.talnolor.home

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.rss.RssRepositoryTest
import de.talnolor.stubs.ContentWebServer
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import talnolor.HomeModule
import talnolor.HomeScreenEditorFragment
import talnolor.HomeModule.State.INVISIBLE
import talnolor.HomeModule.State.VISIBLE
import talnolor.HomeScreen
import talnolor.HomeScreenSettings
import talnolor.StationTableFragment
import talnolor.MapScreenFragment
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestParams
import talnolor.RequestParamsHolder
import de.talnolor.stubs.HciStubServer
import de.talnolor.trip.TripRequestTest
import de.talnolor.trip.ConnectionDetailsTest
import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.history.view.ConnectionHistoryItemView
import talnolor.ConnectionDetailsFragment
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import java.time.Duration

/**
 * The home screen (tag "home"): the modules the config names, in its order, of which the
 * visible ones are shown; a stored order and visibility replaces the config's.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The application is the same for every test in this class.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The sleep gives background threads real time; idleFor then moves the looper's clock 20 ms
     * ahead and runs the tasks that have come due.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun start(): HomeScreen = startApp().screenNavigation.getCurrentScreen() as HomeScreen

    private fun startApp(tag: String = "home"): TalnolorApp {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
        ).setup().get()
        // Ten rounds let the start-up work settle before the first look at the screen.
        repeat(10) { idle() }
        return app
    }

    /**
     * Depth-first, so TextViews come in tree order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls up to 300 rounds for a shown TextView with exactly this text. The view comes from a
     * lambda, so a view created again between rounds is searched afresh. On a timeout, the error
     * lists the texts that were shown.
     */
    private fun await(view: () -> View, text: String): TextView {
        repeat(300) {
            idle()
            texts(view()).firstOrNull { it.isShown && it.text.toString() == text }?.let { return it }
        }
        throw AssertionError("'$text' not shown: ${texts(view()).filter { it.isShown }.map { it.text }}")
    }

    private fun <T> awaitEquals(expected: T, actual: () -> T) {
        // Up to 1000 rounds, after which assertEquals reports the last value seen.
        repeat(1000) { if (actual() == expected) return else idle() }
        assertEquals(expected, actual())
    }

    /** The news modules show their feeds, take-me-there its tiles; the editor hides one, and on leaving saves or discards. */
    @Test
    fun newsModulesShowTheirFeedsAndTheEditorKeepsItsChanges() {
        val web = ContentWebServer.start()
        try {
            // The two news modules name the channel ids "service" and "events", which match the
            // channel file written below.
            context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci")
                .putString("HOME_MODULE_RSS_FEED_0", "service,haf_nav_title_news")
                .putString("HOME_MODULE_RSS_FEED_1", "events,haf_nav_title_news").commit()
            MainConfig.instance.reload()
            // AndroidX keeps its first view model factory, with the first test's application, in a static field
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
            // Emptied first so that channels stored by earlier tests do not show.
            runBlocking(Dispatchers.IO) { RssRepository.instance.store.deleteAllChannels() }
            // Written before the start, so the app loads exactly these two feeds.
            RssRepositoryTest.writeServerInfoChannels(context, web, "service.xml", "events.xml")
            val app = startApp()
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            await({ home.requireView() }, "Service news")
            await({ home.requireView() }, "Tram 4: track works at Market Square")
            await({ home.requireView() }, "Events")
            await({ home.requireView() }, "Take me there")
            val tiles = home.requireView().findViewById<ViewGroup>(R.id.home_module_takeme_view)
            // The last child is not a tile and is left out; each tile's content description starts
            // with its name.
            assertEquals(listOf("Home", "Work"), (0 until tiles.childCount - 1).map { tiles.getChildAt(it).contentDescription.split(" ")[0] })

            // The same edit is made twice: Negative discards it and Positive saves it.
            for (answer in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
                shadowOf(app).clickMenuItem(R.string.haf_title_home_screen_editor)
                idle()
                val editor = app.screenNavigation.getCurrentScreen() as HomeScreenEditorFragment
                (await({ editor.requireView() }, "News 1") as CheckBox).performClick()
                idle()
                assertEquals(listOf(HomeModule.TAKEME, HomeModule.RSS_1), editor.adapter.activeModules)
                // Back with unsaved changes brings up the dialog answered below.
                app.onBackPressedDispatcher.onBackPressed()
                idle()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
                // Either answer returns to the same HomeScreen instance.
                awaitEquals(home) { app.screenNavigation.getCurrentScreen() }
                // After a discard, all three modules are visible again.
                if (answer == DialogInterface.BUTTON_NEGATIVE) awaitEquals(listOf(HomeModule.TAKEME, HomeModule.RSS_0, HomeModule.RSS_1)) { home.visibleModules }
            }
            awaitEquals(listOf(HomeModule.TAKEME, HomeModule.RSS_1)) { home.visibleModules }
            // Saved as module:state pairs, the visible modules first in their order and the hidden
            // one after them.
            assertEquals("TAKEME:VISIBLE,RSS_1:VISIBLE,RSS_0:INVISIBLE", context.getSharedPreferences("home_screen", 0).getString("home_screen_modules", null))
            // The hidden RSS_0's channel title is no longer shown.
            assertFalse(texts(home.requireView()).any { it.isShown && it.text.toString() == "Service news" })
            // without changes the editor closes without asking
            shadowOf(app).clickMenuItem(R.string.haf_title_home_screen_editor)
            idle()
            app.onBackPressedDispatcher.onBackPressed()
            // No dialog is answered here; the screen comes back directly.
            awaitEquals(home) { app.screenNavigation.getCurrentScreen() }
        } finally {
            web.stop()
        }
    }

    /** A new user's news modules show the feeds of the server info's channels, stored by the start-up sync. */
    @Test
    fun aNewUserSeesTheNewsOnTheHomeScreen() {
        val web = ContentWebServer.start()
        // The HCI server's webUrl is pointed at the content server, so the start-up sync finds the
        // channels and feeds there.
        val hci = HciStubServer.start().apply { webUrl = web.url }
        try {
            runBlocking(Dispatchers.IO) { RssRepository.instance.store.deleteAllChannels() }
            // With no channel file and an empty store, the news can only come from the sync.
            java.io.File(context.filesDir, RssRepository.CHANNELS_FILE).delete()
            context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
            MainConfig.instance.reload()
            val home = start()
            await({ home.requireView() }, "Tram 4: track works at Market Square")
        } finally {
            hci.stop()
            web.stop()
        }
    }

    /**
     * The connection request module puts the planner's form on the home screen (titled as the planner);
     * take-me-there's destination field plans from the device's position (near Rathaus) to the place picked.
     */
    @Test
    fun requestFormAndTakeMeThereSearchFromTheHomeScreen() {
        val stub = HciStubServer.start()
        try {
            val app = startNearRathaus(stub, "CONNECTION_REQUEST,TAKEME")
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            // With the request module on it, the home screen takes the planner's title.
            assertEquals("Trip planner", home.title.toString())
            // The start field gets "Markt" and the entry "Marktplatz" is picked.
            TripRequestTest.pick(app, home.requireView().findViewById(R.id.input_start), "Markt", "Marktplatz")
            // home.view is null while another screen is on top, so the test waits for home to come
            // back before reading its view.
            awaitEquals(true) { home.view != null }
            await({ home.requireView() }, "Marktplatz")
            // The destination field is not among the tiles but lies in the tile view's parent.
            TripRequestTest.pick(app, (home.requireView().findViewById<View>(R.id.home_module_takeme_view).parent as View).findViewById(R.id.input_target), "Univ", "Universität")
            // Polls up to 250 rounds for the overview; the !! fails the test if it never appears.
            val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
            // Take-me-there plans from the device's position, so the overview's start reads
            // "Current position".
            await({ overview.requireView() }, "Current position")
            val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
            awaitEquals(4) { list.adapter?.itemCount } // Earlier, the two trips, Later
        } finally {
            stub.stop()
            // defaultClock is global, so it is put back even when the test fails.
            setSystemDefaultClock()
            // The request parameters are shared as well, so an empty request is put back for the
            // next test.
            RequestParamsHolder.update(ConnectionRequestParams())
        }
    }

    /** The news tabs module shows a tab per configured feed, the first one's news below; a tap on a tab shows its feed. */
    @Test
    fun newsTabsShowOneFeedEach() {
        val web = ContentWebServer.start()
        try {
            context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci")
                .putString("HOME_MODULE", "RSS_TABS").putString("HOME_MODULE_RSS_TABS", "RSS_0,RSS_1")
                .putString("HOME_MODULE_RSS_FEED_0", "service,haf_nav_title_news")
                .putString("HOME_MODULE_RSS_FEED_1", "events,haf_nav_title_news").commit()
            MainConfig.instance.reload()
            // The same factory reset as in the first news test, for the same reason.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
            runBlocking(Dispatchers.IO) { RssRepository.instance.store.deleteAllChannels() }
            RssRepositoryTest.writeServerInfoChannels(context, web, "service.xml", "events.xml")
            val home = start()
            await({ home.requireView() }, "Tram 4: track works at Market Square")
            // Walks the view tree level by level and takes the first TabLayout.
            val tabs = generateSequence(listOf(home.requireView())) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) } }
                .flatten().first { it is TabLayout } as TabLayout
            // The second tab shows the events feed.
            tabs.getTabAt(1)!!.select()
            await({ home.requireView() }, "Summer market on the river bank")
        } finally {
            web.stop()
        }
    }

    /** With no trip travelled the active connection module says so; the simple search plans from here to the destination picked. */
    @Test
    fun activeConnectionAndSimpleSearch() {
        val stub = HciStubServer.start()
        try {
            (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
            // The active-connection module first, then the simple search.
            val app = startNearRathaus(stub, "ACTIVE_CONNECTION,SIMPLE_SEARCH")
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            // The connection history was just cleared, so there is no trip to show.
            await({ home.requireView() }, "No active connection.")
            // The simple search starts from the device's position.
            await({ home.requireView() }, "Current position")
            TripRequestTest.pick(app, home.requireView().findViewById(R.id.input_target), "Univ", "Universität")
            awaitEquals(true) { home.view != null }
            await({ home.requireView() }, "Universität")
            // The search button sends the request, and awaitTrips waits for the overview.
            home.requireView().findViewById<View>(R.id.button_search).performClick()
            awaitTrips(app)
        } finally {
            stub.stop()
            setSystemDefaultClock()
            RequestParamsHolder.update(ConnectionRequestParams())
        }
    }

    /** A saved trip that is under way within four hours is the active connection module's trip. */
    @Test
    fun activeConnectionShowsTheSavedTripAhead() {
        // Used as a helper here; restore() runs in finally whether the test passes or fails.
        val details = ConnectionDetailsTest()
        try {
            val screen = saveTrip(details, "ACTIVE_CONNECTION")
            val home = start()
            val trip = home.requireView().findViewById<ConnectionView>(R.id.favorite_connection_content)
            // Until the view is shown the value stays null, so only the checksum of a shown trip
            // can match the saved one.
            awaitEquals(screen.currentConnection()!!.checksum) { trip.connection?.checksum.takeIf { trip.isShown } }
            await({ home.requireView() }, "Rathaus")
        } finally {
            details.restore()
            (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        }
    }

    /** Saves the stand-in's trip from its details ("Save") and names [modules] for the home screen. */
    private fun saveTrip(details: ConnectionDetailsTest, modules: String): ConnectionDetailsFragment {
        (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        // openDetails starts another app activity, whose current screen must be the details.
        val screen = details.openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        // Among the quick actions' touchables, all taken as TextViews, the one reading "Save" is
        // clicked.
        screen.quickactionView!!.touchables.first { (it as TextView).text == "Save" }.performClick()
        // Written after saving, so only the app started afterwards uses these modules.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HOME_MODULE", modules).commit()
        MainConfig.instance.reload()
        return screen
    }

    /** A saved trip is a page of the planned connections module; a tap shows its details. */
    @Test
    fun plannedConnectionsShowTheSavedTrips() {
        val details = ConnectionDetailsTest()
        try {
            val screen = saveTrip(details, "PLANNED_CONNECTIONS")
            val app = startApp()
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            await({ home.requireView() }, "Planned connections")
            val from = await({ home.requireView() }, "Rathaus")
            // Walks up from the text to the history row that handles the tap.
            generateSequence(from as View) { it.parent as? View }.first { it is ConnectionHistoryItemView }.performClick()
            val shown = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionDetailsFragment }!!
            // The same checksum shows that the tap opened the saved trip.
            assertEquals(screen.currentConnection()!!.checksum, shown.currentConnection()!!.checksum)
        } finally {
            details.restore()
            (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        }
    }

    /** The nearby places module lists the places around the device; a tap shows the place on the map. */
    @Test
    fun nearbyPlacesShowOnTheMap() {
        val stub = HciStubServer.start()
        try {
            // The position is set before the app starts, so the module can find the places around
            // it.
            locateNearRathaus()
            context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url)
                .putString("HOME_MODULE", "NEARBY_POI").commit()
            MainConfig.instance.reload()
            val app = startApp()
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            await({ home.requireView() }, "Nearby places")
            (await({ home.requireView() }, "Rathaus").parent as View).performClick()
            // The text's parent handled the tap above; this waits up to 250 rounds for the map.
            val map = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? MapScreenFragment }!!
            // The map's selection names the place that was tapped.
            awaitEquals("Rathaus") { map.mapViewModel.selectionSource.value?.name }
        } finally {
            stub.stop()
        }
    }

    /** A past search starred in the trip request screen's history is a page of the favorite connections module showing its first trip; a tap shows its trips. */
    @Test
    fun aFavoriteConnectionOpensItsTrips() {
        val stub = HciStubServer.start()
        try {
            val request = ConnectionRequestParams(Location2("Rathaus", LocationType.STATION, extId = "100003"), Location2("Universität", LocationType.STATION, extId = "100005"))
            // Added straight to the request history, so the trip request screen lists it.
            History.getConnectionRequestHistory().add(request)
            // The first start opens the "connection" stack, whose history tabs list past searches.
            val trip = startNearRathaus(stub, "FAVORITE_CONNECTIONS", "connection")
            val tabs = trip.findViewById<ViewGroup>(R.id.tabhost_history)
            (0 until tabs.childCount).map { tabs.getChildAt(it) }.filterIsInstance<TabLayout>().first().getTabAt(1)!!.select()
            (await({ tabs }, "Rathaus → Universität").parent as View).findViewById<View>(R.id.button_history_item_favorite).performClick()
            // The star was set on the request screen; a second start opens the home screen.
            val app = startNearRathaus(stub, "FAVORITE_CONNECTIONS")
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            await({ home.requireView() }, "Favourite connections")
            await({ home.requireView().findViewById(R.id.favorite_connection_content) }, "6:04 AM") // the stand-in's first trip
            (await({ home.requireView() }, "Universität").parent.parent as View).performClick()
            awaitTrips(app)
        } finally {
            stub.stop()
            setSystemDefaultClock()
            (History.getConnectionRequestHistory() as PersistedHistoryRepository).clear()
        }
    }

    /** Waits for the overview to list the stand-in's Rathaus → Universität trips: Earlier, the two trips, Later. */
    private fun awaitTrips(app: TalnolorApp) {
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
        // Four items: Earlier, the two trips and Later.
        awaitEquals(4) { list.adapter?.itemCount }
    }

    /** Starts the app (the stack [tag]) at 06:00 near Rathaus with the stand-in and these home modules. */
    private fun startNearRathaus(stub: HciStubServer, modules: String, tag: String = "home"): TalnolorApp {
        // Location and config are set before the start, so the first screen already sees them.
        locateNearRathaus()
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).putString("HOME_MODULE", modules).commit()
        MainConfig.instance.reload()
        // A clock fixed at a local time in the system time zone for all code that reads
        // defaultClock; callers put it back with setSystemDefaultClock.
        defaultClock = object : Clock {
            override fun now(): Instant = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        }
        return startApp(tag)
    }

    private fun locateNearRathaus() {
        // Without these permissions the app could not read the simulated position.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // GPS is enabled and one position is set, which the app then reads as the device's.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.0077; longitude = 8.398 })
    }

    /** The nearby departures module pages through the stops near the device, nearest first, each with its board's departures; a tap opens the board. */
    @Test
    fun nearbyDeparturesShowTheBoardsOfTheStopsNearby() {
        val stub = HciStubServer.start()
        try {
            val app = startNearRathaus(stub, "NEARBY_DEPARTURES")
            val home = app.screenNavigation.getCurrentScreen() as HomeScreen
            // The module's title shows once it has its data.
            await({ home.requireView() }, "Nearby departures")
            val head = await({ home.requireView() }, "Rathaus")
            await({ home.requireView() }, "Universität") // the row of the line to Universität, with its next departures
            (head.parent.parent as View).performClick()
            // The head's grandparent handled the tap above; this waits for the departure board.
            val board = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? StationTableFragment }!!
            // The board is titled with its stop.
            await({ board.requireView() }, "Rathaus")
        } finally {
            stub.stop()
            setSystemDefaultClock()
        }
    }

    @Test
    fun configuredModulesShownInOrderAndStoredChangesFollow() {
        // An unknown module is dropped, so the states shift; an unknown state counts as visible.
        context.getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .putString("HOME_MODULE", "NEARBY_DEPARTURES,UNKNOWN,RSS_0,TAKEME")
            .putString("HOME_MODULE_STATE", "VISIBLE,INVISIBLE,BOGUS")
            .commit()
        MainConfig.instance.reload()
        val screen = start()
        assertEquals("Home", screen.title.toString())
        // UNKNOWN is dropped, leaving NEARBY_DEPARTURES, RSS_0, TAKEME; the states VISIBLE,
        // INVISIBLE, BOGUS line up with these, so RSS_0 is hidden and TAKEME, whose state is
        // BOGUS, counts as visible.
        assertEquals(listOf(HomeModule.NEARBY_DEPARTURES, HomeModule.TAKEME), screen.visibleModules)

        // The screen follows the saved settings without a restart, so the change shows in the
        // running screen.
        HomeScreenSettings(context).saveHomeModules(
            mutableListOf(HomeModule.TAKEME, HomeModule.RSS_0, HomeModule.NEARBY_DEPARTURES),
            mutableListOf(VISIBLE, VISIBLE, INVISIBLE),
        )
        // NEARBY_DEPARTURES was saved as hidden, so it drops out.
        awaitEquals(listOf(HomeModule.TAKEME, HomeModule.RSS_0)) { screen.visibleModules }

        // A stored state that the app no longer knows, as after an update, counts as visible.
        context.getSharedPreferences("home_screen", 0).edit().putString("home_screen_modules", "RSS_0:GONE,TAKEME:INVISIBLE").commit()
        // GONE counts as visible and TAKEME is hidden, so RSS_0 alone is shown.
        awaitEquals(listOf(HomeModule.RSS_0)) { screen.visibleModules }
    }

    @Test
    fun legacyModuleAndStateListsAreMigrated() {
        val prefs = context.getSharedPreferences("home_screen", 0)
        // The old separate lists: three modules and two states.
        prefs.edit().putString("home_screen_module_list", "RSS_1,GONE,SHORTCUTS")
            .putString("home_screen_module_state_list", "INVISIBLE,VISIBLE").commit()
        // Creating the settings is enough to migrate the old keys.
        HomeScreenSettings(context)
        // GONE is not a module and is dropped, so the states line up with RSS_1 and SHORTCUTS, the
        // same shift as in the config.
        assertEquals("RSS_1:INVISIBLE,SHORTCUTS:VISIBLE", prefs.getString("home_screen_modules", null))
        // The old module list key is removed after the migration.
        assertFalse(prefs.contains("home_screen_module_list"))
    }
}
