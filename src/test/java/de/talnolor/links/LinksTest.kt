/*
 * Each test points MainConfig at a fresh HciStubServer, pins defaultClock to six in the morning
 * local time, starts TalnolorApp with a VIEW intent built from a link, and then polls the screen
 * stack until the expected screen has content. Polling goes through idle(), which lets background
 * threads run for real time and then advances the main looper, so each wait is bounded to about
 * 250 passes. restore() stops the stub, gives back the system clock and resets the shared request
 * parameters, so nothing a link set stays for the next test.
 */
package de.talnolor.links

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.OpenIdSignInStandIn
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
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import talnolor.ConnectionDetailsFragment
import talnolor.HciConnectionDataSource
import talnolor.storageId
import de.talnolor.data.history.History
import kotlinx.coroutines.runBlocking
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestParams
import talnolor.MapScreenFragment
import talnolor.RequestParamsHolder
import talnolor.ResultListFragment
import talnolor.StationTableFragment
import talnolor.StationRequestParams
import de.talnolor.model.Location2
import de.talnolor.model.LocationType

/**
 * Links: TalnolorApp opens a universal link's trip overview (context TP), board (context SQ)
 * and map (context Map) with the stand-in's stops, a link of another link version shows the error dialog, and a link in
 * the app's own scheme opens the board it names.
 */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own stub server and restore()
     * stops it.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Mode 0 is private, and commit() writes synchronously, so the reload below already reads
        // the stub's URL.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // A fixed instant makes every time shown afterwards, such as 6:04 AM, the same on every
        // run.
        val six = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = six
        }
    }

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        // RequestParamsHolder outlives the activity, so a request opened by a link would otherwise
        // remain for the next test.
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    private fun idle() {
        // The real sleep gives the stub and the app's worker threads time to answer. idleFor then
        // moves the looper's clock 20 ms and runs what became due, so 250 passes wait at least 5 s
        // of real time.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * setup() takes the activity through create, start and resume, so the link in the intent is
     * handled before the activity is returned.
     */
    private fun open(link: String): TalnolorApp =
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * Collects the texts of all TextViews below view in depth-first order; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the rows of the board's ResultListFragment whose departure argument is true, once it
     * has at least one row; other result lists on the board are skipped.
     */
    private fun awaitDepartures(app: TalnolorApp): List<String> {
        repeat(250) {
            idle()
            val board = app.screenNavigation.getCurrentScreen() as? StationTableFragment
            val rows = board?.childFragmentManager?.fragments?.filterIsInstance<ResultListFragment>()
                ?.firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") }
                ?.view?.findViewById<ViewGroup>(R.id.list_stationtable_entries)?.takeIf { it.childCount > 0 }?.let(::texts)
            if (rows != null) return rows
        }
        // fail() is a Java void method, so the throw gives the function a result the compiler
        // accepts; fail always throws first.
        fail("no board; screen ${app.screenNavigation.getCurrentScreen()}")
        throw AssertionError()
    }

    @Test
    fun aTripLinkWithStartShowsTheOverviewOfItsTrips() {
        // SID and ZID carry URL-encoded ids, where %3D is '=' and %40 is '@'.
        val app = open("https://links.talnolor.example/?context=TP&ulVersion=1&SID=A%3D1%40L%3D100003%40&ZID=A%3D1%40L%3D100005%40&start=1")
        // Four items are the two trips plus the Earlier and Later rows; a smaller count means the
        // search has not come back yet.
        val list = (0 until 250).firstNotNullOfOrNull {
            idle()
            (app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen)?.view?.findViewById<RecyclerView>(R.id.list_connection)?.takeIf { it.adapter?.itemCount == 4 }
        } ?: throw AssertionError("no overview of the trips; screen ${app.screenNavigation.getCurrentScreen()}")
        // Robolectric lays out nothing by itself, so measuring and laying out at 480×1600 is what
        // makes the RecyclerView create the row views read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Tram 1 from Rathaus at 06:04 and 06:24 to Universität, between "Earlier" and "Later".
        assertEquals(listOf("6:04 AM", "6:24 AM"), (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.stoptime_departure).text.toString() })
        // the bar marks the link's stack
        val bar = app.findViewById<ViewGroup>(R.id.navigation_menu_container).getChildAt(0) as ViewGroup
        // Only tabs whose isSelected is true are kept, so the check passes only when a single
        // selected tab exists and it is titled Trip planner.
        assertEquals(listOf("Trip planner"), (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.filter { it.isSelected }.map { it.text })
    }

    @Test
    fun aReconLinkShowsTheDetailsOfTheTripTheServerRebuilds() {
        // Tram 1, trip 1, from its stop 1 (Rathaus) to its stop 3 (Universität), as the stand-in names the trip's context.
        val app = open("https://links.talnolor.example/?context=TP&ulVersion=1&method=recon&ctx=1%7C1%7C1%7C3%2320261214")
        val rows = (0 until 250).firstNotNullOfOrNull {
            idle()
            (app.screenNavigation.getCurrentScreen() as? ConnectionDetailsFragment)?.view?.findViewById<ViewGroup>(R.id.list_connection)?.takeIf { it.childCount > 0 }
        } ?: throw AssertionError("no details; screen ${app.screenNavigation.getCurrentScreen()}")
        // The header row is found through its text_product view; stop rows are plain TextViews
        // themselves. The non-breaking space is part of the app's text.
        assertEquals(listOf("Tram 1 towards\u00A0Universität", "6:24 AM Rathaus", "6:32 AM Universität"), (0 until rows.childCount).map { (rows.getChildAt(it).findViewById<TextView>(R.id.text_product) ?: rows.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aStorageReconLinkShowsTheDetailsOfTheStoredTrip() {
        // The trip is rebuilt through the data source without any UI, so its storageId and
        // checksum are known before the link is opened.
        val trip = runBlocking { HciConnectionDataSource(context).reconstruct("1|1|1|3#20261214") }.getOrThrow()
        History.add(trip, null)
        try {
            val app = open("https://links.talnolor.example/?context=TP&ulVersion=1&method=storageRecon&storageId=${trip.storageId}")
            // Only the screen type is awaited here; the checksum comparison then shows that it
            // holds the stored trip and not some other details.
            val details = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionDetailsFragment }
            assertEquals(trip.checksum, details?.currentConnection()?.checksum)
        } finally {
            // Deleted in finally so the stored trip stays out of other tests' history even when
            // the assertion fails.
            History.delete(trip, false)
        }
    }

    @Test
    fun aBoardLinkOpensTheBoardOfItsStation() {
        val app = open("https://links.talnolor.example/?context=SQ&ulVersion=1&stationId=A%3D1%40L%3D100001%40&start=1")
        assertEquals(listOf("06:11  Tram 2  Nordfriedhof", "06:15  S5  Universität", "06:41  Tram 2  Nordfriedhof"), awaitDepartures(app))
    }

    @Test
    fun aDataSourceLinkOpensTheBoardOfItsRequest() {
        val board = StationRequestParams(Location2("Hauptbahnhof", LocationType.STATION, extId = "100001"))
        // The board request is serialised with toRequestString and URL-encoded into ds. The
        // expected rows equal those of the stationId link, so both forms reach the same board.
        val app = open("https://links.talnolor.example/?ds=" + Uri.encode(board.toRequestString(0)))
        assertEquals(listOf("06:11  Tram 2  Nordfriedhof", "06:15  S5  Universität", "06:41  Tram 2  Nordfriedhof"), awaitDepartures(app))
    }

    @Test
    fun aMapLinkShowsItsLocationOnTheMap() {
        // Builds a fresh intent on each call, because newIntent hands the intent object to the
        // running activity.
        fun link(id: Int) = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.talnolor.example/?context=Map&ulVersion=1&locationId=A%3D1%40L%3D$id%40"))
        val controller = Robolectric.buildActivity(TalnolorApp::class.java, link(100002)).setup()
        val app = controller.get()
        assertMapShows(app, "Marktplatz")
        // another tab, then a second link: the map's new view is centred again at the area's zoom
        controller.newIntent(Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "home"))
        idle()
        // newIntent delivers the intent to the same running activity, as a link opened while the
        // app is running would.
        controller.newIntent(link(100005))
        assertMapShows(app, "Universität")
    }

    private fun assertMapShows(app: TalnolorApp, name: String) {
        repeat(250) {
            idle()
            // The selection is read from the map's view model; a name match means that the link's
            // location was resolved.
            val selected = (app.screenNavigation.getCurrentScreen() as? MapScreenFragment)?.mapViewModel?.selectionSource?.value
            if (selected?.name == name) {
                // centred on the stop at the zoom of the map's area, not on the world
                val mapView = (app.screenNavigation.getCurrentScreen() as MapScreenFragment).mapView
                (0 until 250).firstOrNull { idle(); mapView.zoomLevel > 10 && Math.abs(selected.geoPoint!!.latitude - mapView.center.latitude) < 0.001 }
                    ?: fail("the map shows zoom ${mapView.zoomLevel} at ${mapView.center.latitude}, not $name at ${selected.geoPoint!!.latitude}")
                return
            }
        }
        fail("the map shows no $name; screen ${app.screenNavigation.getCurrentScreen()}")
    }

    @Test
    fun aLinkOfAnotherVersionShowsTheErrorDialog() {
        // ulVersion 2.1 differs from the version 1 that the other links carry.
        open("https://links.talnolor.example/?context=SQ&ulVersion=2.1&stationId=100001&start=1")
        idle()
        // The cast fails if the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            context.getString(R.string.haf_universal_link_version_mismatch),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
    }

    @Test
    fun anInterAppLinkOpensTheBoardItNames() {
        // A link in the app's own scheme: input carries the name and inputID the station id, and
        // there is no ulVersion.
        val app = open("de.transit-region://sq?input=Hauptbahnhof&inputID=100001&start=1")
        assertEquals("06:11  Tram 2  Nordfriedhof", awaitDepartures(app).first())
    }

    @Test
    fun aProfileLinkOpensTheOpenIdSignIn() {
        // The counter is shared across tests, so it is reset first; a count of exactly one means
        // the link started sign-in once.
        OpenIdSignInStandIn.reset()
        open("https://links.talnolor.example/?context=myprofile&ulVersion=1")
        idle()
        assertEquals(1, OpenIdSignInStandIn.signInRequests)
    }
}
