/*
 * Drives the kids screens of TalnolorApp under Robolectric against an HciStubServer. setUp points
 * HCI_URL at the server and clears AndroidX's cached view model factory. restore stops the server
 * and resets the state the tests change: the clock, the connection request parameters and the
 * quick-access history. Screens open through start(tag) with the stack-show intent. search opens
 * the dial, taps a place and feeds a GPS fix, so the kids overview can search from the device's
 * position. The trip test fixes the clock and seeds the history, and the picture test answers the
 * gallery request with a PNG written to the cache folder.
 */
package talnolor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.data.history.SmartLocation
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.trip.TripRequestTest
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.io.File
import java.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The kids app, from the app's start with the journey-planning stand-in: the
 * dial's trip search with the kids' options, and a place's picture (the gallery is the test's
 * activity result).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KidsAppTest {
    /**
     * A new server for each test instance, stopped in restore.
     */
    private val stub = HciStubServer.start()

    /** AndroidX keeps its view model factory, with an earlier test's application, in a static field. */
    @Before
    fun setUp() {
        // commit() writes synchronously and the reload reads it, so every activity started later
        // in the test talks to this server.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Without this, a view model factory holding an earlier test's application would be
        // reused.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        // RequestParamsHolder is reset because the trip test changes an option that would
        // otherwise carry into later tests.
        RequestParamsHolder.update(ConnectionRequestParams())
        (History.getQuickAccessLocationHistory() as PersistedHistoryRepository).clear()
    }

    /**
     * Sleeping 20 ms of real time lets off-main-thread work advance; the looper then runs what is
     * due within the next 20 ms of its clock.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Up to 250 idle steps of about 20 ms each, so roughly 5 s, before the test fails naming what
     * was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
        }
        fail("timed out waiting for $what")
    }

    /**
     * Each call builds a fresh activity on the tagged stack, so the trip test's later starts are
     * separate activities that share only stored state.
     */
    private fun start(tag: String): TalnolorApp = Robolectric.buildActivity(
        TalnolorApp::class.java,
        Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
    ).setup().get().also { idle() }

    /** A red picture in the app's cache folder. */
    private fun picture(activity: Activity): File {
        // mkdirs creates the photos folder if it is missing. The picture is entirely red, so any
        // sampled pixel identifies it.
        val file = File(File(activity.cacheDir, "photos").apply { mkdirs() }, "picture.png")
        val bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The dial, with the device near Rathaus: a tap on [place] opens the kids overview, which is returned. */
    private fun search(place: String): KidsAppOverviewScreen {
        val app = start("kidsapp_connection")
        // The location permissions are granted before the tap, so the screen can request a
        // position.
        shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val dial = app.screenNavigation.getCurrentScreen() as DialRequestScreen
        // The place is found by its label. single() fails unless exactly one view shows that text.
        ArrayList<View>().also { dial.requireView().findViewsWithText(it, place, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        idle()
        val manager = app.getSystemService(LocationManager::class.java)
        // The simulated fix near Rathaus, with 10 m accuracy and the current time, is delivered
        // after the tap; the trips asserted below depart from Rathaus.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.0077; longitude = 8.398; accuracy = 10f; time = System.currentTimeMillis() })
        // The search and navigation complete asynchronously once the fix arrives.
        waitUntil("the kids overview") { app.screenNavigation.getCurrentScreen() is KidsAppOverviewScreen }
        return app.screenNavigation.getCurrentScreen() as KidsAppOverviewScreen
    }

    /**
     * At 06:00 near Rathaus a tap on the place "Nordfriedhof" of the dial lists the stand-in's trips there (with
     * a change at Marktplatz); "Direct connections only", chosen in the kids' options, is kept, and the planner then
     * finds no trip.
     */
    @Test
    fun theDialSearchesTheTripsToAPlaceWithTheKidsOptions() {
        // 06:00 in the system time zone. defaultClock returns it for every call, so the search
        // asks for trips after that time.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        // Adds Nordfriedhof, with its extId, to the quick-access history, so the dial has a place
        // with that label to tap.
        History.getQuickAccessLocationHistory().add(SmartLocation(Location2("Nordfriedhof", LocationType.STATION, LocationRef(49_025_100, 8_404_400), extId = "100008")))
        val list = search("Nordfriedhof").requireView().findViewById<RecyclerView>(R.id.list_connection)
        // The server answers this search with two trips.
        waitUntil("the trips") { list.adapter?.itemCount == 2 }
        // The list is measured and laid out by hand at 480x1600, so its rows exist as children for
        // getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
        // Each row is read as departure label, departure time and arrival time, joined by spaces.
        assertEquals(listOf("From Rathaus 6:04 AM 6:20 AM", "From Rathaus 6:24 AM 6:50 AM"), (0..1).map { "${text(it, R.id.text_departure)} ${text(it, R.id.stoptime_departure)} ${text(it, R.id.stoptime_arrival)}" })

        fun direct(options: TalnolorApp) = ArrayList<View>().also {
            (options.screenNavigation.getCurrentScreen() as KidsOptionsScreen).requireView().findViewsWithText(it, "Direct connections only", View.FIND_VIEWS_WITH_TEXT)
        }.single() as SwitchCompat
        val options = start("kidsapp_conn_options")
        // The option is switched on in one activity and read back in a newly started one, so a
        // checked switch shows the choice was stored, not just held by the view.
        direct(options).performClick()
        options.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(direct(start("kidsapp_conn_options")).isChecked)

        // This search runs with direct connections only. connections turns non-null once the
        // answer has arrived, and zero items means no direct trip was found.
        val none = search("Nordfriedhof").requireView().findViewById<RecyclerView>(R.id.list_connection).adapter as ConnectionListAdapter2
        waitUntil("the search") { none.connections != null }
        assertEquals(0, none.itemCount)
    }

    /**
     * A place added to the kids' favourites with a picture from the gallery shows the picture in the list of
     * places and in its editor when it is opened again.
     */
    @Test
    fun aPlaceKeepsThePictureChosenForIt() {
        val app = start("kidsapp_favorites")
        shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val places = app.screenNavigation.getCurrentScreen() as TakeMeThereSettingsFragment
        places.requireView().findViewById<View>(R.id.button_takemethere_add).performClick()
        idle()
        val editor = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        editor.requireView().findViewById<View>(R.id.kidsapp_avatar_edit_icon).performClick()
        idle()
        // The avatar tap starts a request for content, and the test answers it with a file URI to
        // the red picture.
        val gallery = shadowOf(app).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(app).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture(app))))
        idle()
        // Sets the place's location through the location button, using the typed text "Univ" and
        // the entry "Universität".
        TripRequestTest.pick(app, editor.requireView().findViewById(R.id.button_takemethere_location), "Univ", "Universität")
        editor.requireView().findViewById<View>(R.id.button_save).performClick()
        idle()

        // Saving returns to the same places screen instance, not a new one.
        assertSame(places, app.screenNavigation.getCurrentScreen())
        // Laid out by hand so the first row exists as a child.
        places.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        places.recyclerView.layout(0, 0, 480, 1600)
        val row = places.recyclerView.getChildAt(0)
        // Pixel (10, 10) samples inside the picture; red means the chosen image is shown.
        fun red(image: ImageView) = (image.drawable as BitmapDrawable).bitmap.getPixel(10, 10) == Color.RED
        assertTrue(red(row.findViewById(R.id.image_takemethere_icon)))
        // Reopening the place checks that the picture was stored with it, not just kept in the
        // editor.
        row.performClick()
        idle()
        val reopened = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        assertTrue(red(reopened.requireView().findViewById(R.id.kidsapp_avatar_icon)))
    }
}
