package talnolor

import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start-up server info request (`SERVER_INFO`) against the journey-planning stand-in: what the
 * stand-in serves arrives as the app's server info, ready to be stored.
 */
@RunWith(RobolectricTestRunner::class)
class TripSearchResponseLoaderTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopStub() = stub.stop()

    private fun loader() = TripSearchResponseLoader(
        ApiConfiguration(
            stub.url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
            null, null, 40, null, ContextHolder(context),
        )
    )

    @Test
    fun serverInfoOfTheStandInArrivesAsTheAppsServerInfo() = runBlocking {
        val info = loader().buildResult(SearchRequestConfig(listOf("NEWS_ENABLED", "MAP_DEFAULT_ZOOM"), false, true, true, true))!!
        val talnolor = info.talnolorServerInfo

        // product filters: every group with its options, icons resolved from the icon list
        assertEquals(listOf("PRODUCTS", "MAP_LAYERS"), talnolor.productFilters.map { it.id })
        val products = talnolor.productFilters.first().options
        assertEquals(listOf("1", "2", "4"), products.map { it.value })
        assertEquals("prod_tram", products.first().icon?.iconResource)
        assertEquals(14, products.last().minZoom)
        // only the properties asked for
        assertEquals(mapOf("NEWS_ENABLED" to "true", "MAP_DEFAULT_ZOOM" to "13"), talnolor.properties)
        // event groups with their icon names
        assertEquals(listOf("Concerts", "Markets"), talnolor.eventGroupConfiguration!!.groups.map { it.name })
        assertEquals("event_market", talnolor.eventGroupConfiguration!!.groups.last().icon)
        // map configurations by tag, with their attributes
        val maps = talnolor.mapConfigs!!.configs
        assertEquals(listOf(listOf("default"), listOf("night")), maps.map { it.tags })
        assertEquals(mapOf("style" to "dark"), maps.last().attributes)
        // news channels, numbered from 1, with their feed and image addresses on the stand-in
        val channels = talnolor.rssChannels
        assertEquals(listOf("Service news", "Events"), channels.map { it.id })
        assertEquals(listOf(1, 2), channels.map { it.listPosition })
        assertTrue(channels.first().url.startsWith("http://127.0.0.1:") && channels.first().url.endsWith("/rss/service.xml"))
        assertTrue(channels.first().icon!!.url!!.endsWith("/rss/service.png"))
        // network maps by group
        val group = talnolor.networkMapGroups.single()
        assertEquals("net", group.name)
        assertEquals(listOf("city", "region"), group.maps.map { it.hash })
        assertEquals(2492, group.maps.first().zipSize)
        assertTrue(group.maps.first().zipUri!!.endsWith("/maps/city.zip"))
        // no trip search options and no connection groups are served
        assertNull(info.climuliServerInfo.tripSearchRequestFilter)
        assertNull(info.climuliServerInfo.connectionGroupConfigurations)
    }
}
