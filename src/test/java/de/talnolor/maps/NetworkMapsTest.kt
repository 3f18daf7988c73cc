/*
 * Tests the network-map screens and the classes behind them against a local map server. setUp
 * starts that server, points NETWORKMAP_SERVER_URL at its groups URL and HCI_URL at a fixed local
 * address, and deletes the stored config file and any downloaded tiles. It also empties the shared
 * maps and index LiveData, so no test sees another's state. UI tests start the activity on a stack
 * tag and work through the view tree by its visible text, using click, texts and await; the other
 * tests call the fetcher, the downloader and NetworkMaps2 directly. tearDown destroys every
 * started activity and then stops the server.
 */
package de.talnolor.maps

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.haconmap.view.MapView
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.NetworkMapServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.BaseFragment
import talnolor.DownloadSchedule
import talnolor.NetworkMap
import talnolor.NetworkMaps2
import talnolor.OnlineTileSource
import talnolor.TileDownloader
import talnolor.TileError.TileErrorKind
import talnolor.TileException
import talnolor.ZipTileSource
import java.io.File

/**
 * The network maps: started with the tag "networkmaps", the overview lists the maps of the
 * server info (else those of the network-map server) by group; a tapped map's zip tile archive is downloaded and checked, and a
 * downloaded (or online) map opens in the tile map view.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkMapsTest {
    /**
     * lateinit because each test gets a fresh server from setUp.
     */
    private lateinit var server: NetworkMapServer
    /**
     * A getter, so each use asks Robolectric for the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = NetworkMapServer.start()
        context.getSharedPreferences("MainConfig", 0).edit()
            .putString("NETWORKMAP_SERVER_URL", server.groupsUrl)
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .commit()
        MainConfig.instance.reload()
        // Clears state an earlier test may have left behind: the stored server-info groups, the
        // tiles folder (?. skips it when getExternalFilesDir returns null), and the shared
        // LiveData the overview reads.
        File(context.filesDir, "networkmap_config.json").delete()
        context.getExternalFilesDir("tiles")?.deleteRecursively()
        NetworkMaps2.networkMapsLiveData.value = emptyList()
        NetworkMaps2.networkMapIndexLiveData.value = emptyMap()
    }

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private val started = mutableListOf<ActivityController<TalnolorApp>>()

    /**
     * Starts the activity on the stack named by tag and keeps its controller for tearDown.
     */
    private fun start(tag: String): TalnolorApp = Robolectric.buildActivity(
        TalnolorApp::class.java,
        Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
    ).setup().also { started += it }.get()

    @Test
    fun theServerInfosMapDownloadsFromTheStartAndShowsOffline() {
        val hci = HciStubServer.start()
        // The HCI server's maps URL is the map server, so the server info lists the maps that this
        // server serves.
        hci.mapsUrl = server.url
        try {
            context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
            MainConfig.instance.reload()
            // The user opens the network maps at once: the start-up sync stores the server info's maps while the list shows.
            val app = start("networkmaps")
            val overview = app.screenNavigation.getCurrentScreen()!!
            assertEquals("talnolor.NetworkOverviewScreen", overview.javaClass.name)
            assertEquals("Network maps", overview.title)
            // The first lambda builds the failure text only on timeout: all window texts plus the
            // requests the server has seen.
            await({ "texts: ${texts(app.window.decorView)} requests ${server.requests}" }) {
                texts(overview.requireView()).contains("Regional network map")
            }
            val shown = texts(overview.requireView())
            assertTrue(shown.containsAll(listOf("City network", "City network map")))
            assertTrue(shown.any { it.startsWith("Tap to download") })

            click(overview.requireView(), "City network map")
            // The download counts as done once the file holds the archive's full byte length. No
            // ".part" file may remain beside it.
            await { File(context.getExternalFilesDir("tiles"), "city.zip").length() == server.archive.size.toLong() }
            assertTrue(server.requests.contains("/maps/city.zip"))
            assertFalse(File(context.getExternalFilesDir("tiles"), "city.zip.part").exists())
            await { texts(overview.requireView()).contains("Downloaded") }
            // a second map, tapped once the sync has stored the server info's maps, downloads its own archive
            await { File(context.filesDir, "networkmap_config.json").exists() }
            click(overview.requireView(), "Regional network map")
            await { File(context.getExternalFilesDir("tiles"), "region.zip").length() == server.archive.size.toLong() }

            // A downloaded map now opens on tap instead of downloading again. Navigation is
            // immediate, so the current screen is read without waiting.
            click(overview.requireView(), "City network map")
            val mapScreen = app.screenNavigation.getCurrentScreen()!!
            assertEquals("talnolor.NetworkMapFragment", mapScreen.javaClass.name)
            assertEquals("City network map", mapScreen.title)
            val mapView = mapScreen.requireView() as MapView
            // A downloaded map is read from its zip, with the map's hash "city" as its cache key.
            val source = mapView.tileSource as ZipTileSource
            // the archive's zoom folders 3 and 4 are the view's levels 0 and 1
            assertEquals(1, source.maxZoom)
            assertEquals("city", source.cacheKey)
            // Tile zoom 1, x 1, y 1 must be readable straight from the archive, with no network
            // request.
            assertNotNull(mapView.tileProvider!!.getTile(source, 1, 1, 1))
            assertFalse(mapView.isRotationEnabled)
        } finally {
            hci.stop()
        }
    }

    @Test
    fun anOnlineMapLoadsItsTilesFromTheServer() {
        // Loads the maps directly rather than waiting for the start-up sync, so the overview lists
        // them as soon as it starts.
        loadMaps()
        val app = start("networkmaps")
        val overview = app.screenNavigation.getCurrentScreen()!!
        await { texts(overview.requireView()).contains("Line map") }
        click(overview.requireView(), "Line map")
        val mapView = app.screenNavigation.getCurrentScreen()!!.requireView() as MapView
        val source = mapView.tileSource as OnlineTileSource
        assertEquals("${server.url}/online/lines", source.url)
        // the first ask starts the download; the tile is there once it is stored
        mapView.tileProvider!!.getTile(source, 0, 0, 0)
        await { server.requests.contains("/online/lines/0/0/0.png") && mapView.tileProvider!!.getTile(source, 0, 0, 0) != null }
    }

    @Test
    fun aMissingArchiveIsReportedAsAFailedDownload() {
        // Makes the server refuse "region", so requests for its archive fail.
        server.unavailable += "region"
        loadMaps()
        val app = start("networkmaps")
        val overview = app.screenNavigation.getCurrentScreen()!!
        await({ "texts: " + texts(app.window.decorView) }) {
            // Waits until the text right after the map's name offers the download, meaning the
            // list shows the map as not yet downloaded. getOrNull returns null when the name is
            // the last text.
            texts(overview.requireView()).let { it.getOrNull(it.indexOf("Regional network map") + 1)?.startsWith("Tap to download") == true }
        }
        click(overview.requireView(), "Regional network map")
        await { server.requests.contains("/maps/region.zip") }
        await({ "texts: " + texts(app.window.decorView) }) { texts(app.window.decorView).contains("The network map could not be downloaded.") }
        // After the failure no archive file may be left in the tiles folder.
        assertFalse(File(context.getExternalFilesDir("tiles"), "region.zip").exists())
    }

    @Test
    fun theDownloaderChecksTheArchiveAndTheRequest() = runBlocking {
        // first is the map list of the fetched pair; the group index is not needed here.
        val maps = talnolor.NetworkMapFetcher.fetchMaps(context).getOrThrow().first
        val region = maps.first { it.hash == "region" }
        val downloader = TileDownloader(context)

        // A broken archive must fail with kind UNKNOWN and leave no file behind.
        server.broken += "region"
        val corrupt = downloader.download(DownloadSchedule.entryFor(region), null).exceptionOrNull() as TileException
        assertEquals(TileErrorKind.UNKNOWN, corrupt.error.kind)
        assertFalse(File(context.getExternalFilesDir("tiles"), "region.zip").exists())

        // A map built from nothing but a hash has no archive address, and its download also fails
        // as UNKNOWN.
        val noAddress = NetworkMap(hash = "none")
        assertEquals(
            TileErrorKind.UNKNOWN,
            (downloader.download(DownloadSchedule.entryFor(noAddress), null).exceptionOrNull() as TileException).error.kind
        )

        // With OFFLINE_ONLY set, even a sound archive fails as REQUEST_UNSUPPORTED. finally
        // removes the flag and reloads, so the last download runs online again.
        context.getSharedPreferences("MainConfig", 0).edit().putBoolean("OFFLINE_ONLY", true).commit()
        MainConfig.instance.reload()
        try {
            server.broken.clear()
            val offline = downloader.download(DownloadSchedule.entryFor(region), null).exceptionOrNull() as TileException
            assertEquals(TileErrorKind.REQUEST_UNSUPPORTED, offline.error.kind)
        } finally {
            context.getSharedPreferences("MainConfig", 0).edit().remove("OFFLINE_ONLY").commit()
            MainConfig.instance.reload()
        }
        // With nothing broken and the flag gone, the same entry downloads, and a map for the
        // region hash in the tiles folder then reports isDownloaded.
        assertTrue(downloader.download(DownloadSchedule.entryFor(region), null).isSuccess)
        assertTrue(NetworkMap(region.hash, region.hash, context.getExternalFilesDir("tiles"), true, null, emptyList(), null, null, null,
            region.zipSize, region.zipSize, region.zipUri).isDownloaded)
    }

    @Test
    fun storedServerInfoGroupsWinOverTheServerAndThePrefixFiltersGroups() {
        // Writes stored server-info groups: "net_local" with map "a", and "other" whose map "b"
        // has no archive address and carries the tag "night".
        File(context.filesDir, "networkmap_config.json").writeText(
            """[{"name":"net_local","description":"Local","maps":[{"hash":"a","name":"Local map","zipUri":"${server.url}/maps/a.zip","zipSize":1}]},""" +
                """{"name":"other","maps":[{"hash":"b","name":"Other map","tags":["night"]}]}]"""
        )
        // The index keeps the groups in the order of the file.
        assertEquals(listOf("net_local", "other"), NetworkMaps2.getNetworkMapIndex(context).keys.toList())
        // Filters by group with the first argument, or by tag with the second.
        assertEquals(listOf("a"), NetworkMaps2.getNetworkMapsFiltered(context, "net_local", null).map { it.hash })
        assertEquals(listOf("b"), NetworkMaps2.getNetworkMapsFiltered(context, null, "night").map { it.hash })
        val fetched = runBlocking { talnolor.NetworkMapFetcher.fetchMaps(context) }.getOrThrow()
        // Fetching returns the stored maps a and b rather than the server's, so the file wins over
        // the server.
        assertEquals(listOf("a", "b"), fetched.first.map { it.hash })
        File(context.filesDir, "networkmap_config.json").delete()
        // Once the file is deleted there are no stored groups, and getGroups yields a null value.
        assertEquals(null, talnolor.NetworkMapSource.getGroups(context).value)
    }

    /** The maps and their groups as the overview's load sets them. */
    private fun loadMaps() {
        // Fetches the maps and their group index in a blocking call and stores both in the shared
        // LiveData, so a screen started afterwards lists them at once.
        val (maps, groups) = runBlocking { talnolor.NetworkMapFetcher.fetchMaps(context) }.getOrThrow()
        NetworkMaps2.networkMapsLiveData.value = maps
        NetworkMaps2.networkMapIndexLiveData.value = groups
    }

    /**
     * Polls every 20 ms for up to 60 seconds, draining the main looper between tries. what is only
     * evaluated on timeout, to explain the failure.
     */
    private fun await(what: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out ${what()}")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun click(root: View, text: String) {
        // Finds the first TextView whose whole text matches and clicks the view two levels above
        // it. idle then lets the navigation or download start that the click causes run.
        textViews(root).first { it.text.toString() == text }.let { (it.parent.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

    /**
     * Walks the views depth first in child order, so texts come out in layout order; views that
     * are neither text nor groups add nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
