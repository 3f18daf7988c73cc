/*
 * Runs the HCI stub server and a web content server side by side and talks to them over real HTTP
 * through the app's own clients. The first test links the two servers and reads the news channels
 * from a trip search result. The second sends one SHARE_LOCATION request and checks the text and
 * link it returns. Both servers start per test instance and stop together after each test.
 */
package de.talnolor.stubs

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ApiConfiguration
import talnolor.ContextHolder
import talnolor.HciClient
import talnolor.HciLocationMapper
import talnolor.RequestType
import talnolor.SearchRequestConfig
import talnolor.ShareLocationRequest
import talnolor.ShareLocationResult
import talnolor.ShareTextMode
import talnolor.TripSearchResponseLoader
import java.net.URL

/**
 * The journey-planning stand-in as the app meets it over HTTP: its news channels point at the web
 * content stand-in's feeds, and it answers `SHARE_LOCATION`.
 */
@RunWith(RobolectricTestRunner::class)
class HciStubServerFeedsTest {
    private val hci = HciStubServer.start()
    private val web = ContentWebServer.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use builds a fresh configuration from the HCI server's URL.
     */
    private val config get() = ApiConfiguration(
        hci.url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
        null, null, 40, null, ContextHolder(context),
    )

    @After
    fun stop() {
        hci.stop()
        web.stop()
    }

    @Test
    fun newsChannelsOfTheServerInfoAreTheWebStandInsFeeds() = runBlocking {
        // This must be set before the search, since the server info's feed links are built from
        // this URL.
        hci.webUrl = web.url
        val info = TripSearchResponseLoader(config).buildResult(SearchRequestConfig(emptyList(), false, false, false, false))!!
        val channels = info.talnolorServerInfo.rssChannels
        assertEquals(listOf(web.feedUrl("service.xml"), web.feedUrl("events.xml")), channels.map { it.url })
        // Fetching the first channel's URL shows the link reaches a live RSS feed, not just a
        // string that looks right.
        assertTrue(URL(channels.first().url).readText().contains("<rss"))
    }

    @Test
    fun aSharedLocationComesBackAsTextAndLink() = runBlocking {
        val request = ShareLocationRequest().apply {
            location = HciLocationMapper.map(Location2("Market Square", LocationType.STATION, LocationRef(52_520_000, 13_405_000), extId = "100"))
            modes = listOf(ShareTextMode.TEXT_SMS)
        }
        val result = HciClient(config).executeSingle(request, RequestType.SHARE_LOCATION).result as ShareLocationResult
        val (text, link) = result.items.single()
        // The link sits next to the HCI path, with the name form-encoded, so the space in Market
        // Square becomes a plus.
        assertTrue(link.startsWith(hci.url.removeSuffix("/hci") + "/share/location?name=Market+Square"))
        assertEquals("Market Square: $link", text)
    }
}
