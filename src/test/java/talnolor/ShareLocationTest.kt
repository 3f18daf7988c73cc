package talnolor

import com.sun.net.httpserver.HttpServer
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.ShareLocationAnswer
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * Job 20, sharing a location: from the started app, the share service asks the server
 * (`SHARE_LOCATION`) for the text and link of a location, with or without a time, and hands them
 * on; an answer without them is an error. The server is the stand-in's SHARE_LOCATION answer
 * ([ShareLocationAnswer]) behind a loopback endpoint of this test until HciStubServer calls it.
 */
@RunWith(RobolectricTestRunner::class)
class ShareLocationTest {
    private val market = Location2("Market Square", LocationType.STATION, LocationRef(52_520_000, 13_405_000), extId = "100")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/hci") { exchange ->
            exchange.use {
                val batch = HciSerializer.json.decodeFromString(RequestBatch.serializer(), exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val base = "http://127.0.0.1:${address.port}"
                val elements = batch.requests.map { request ->
                    when (val payload = request.payload) {
                        is ShareLocationRequest -> ResponseWrapper(request.type, ResponseStatus.OK, ShareLocationAnswer.answer(payload, base))
                        else -> ResponseWrapper(request.type, ResponseStatus.METHOD_NA)
                    }
                }
                val bytes = HciSerializer.json.encodeToString(ApiResponse.serializer(), ApiResponse(ApiStatus.OK, elements)).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun service(url: String): ShareService {
        val app = Robolectric.buildActivity(TalnolorApp::class.java).setup().get()
        return ShareService(
            ApiConfiguration(
                url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
                null, null, 40, null, ContextHolder(app),
            )
        )
    }

    @Test
    fun aLocationIsSharedWithItsTimeAsTextAndLink() {
        val service = service("http://127.0.0.1:${server.address.port}/hci")
        val content = runBlocking { service.shareLocation(market, LocalDateTime(2026, 6, 1, 18, 30), ShareMode.SMS) }
        val link = "http://127.0.0.1:${server.address.port}/share/location?name=Market+Square&x=13405000&y=52520000&date=20260601&time=183000"
        assertEquals(SharedContent("Market Square on 01.06.2026 at 18:30: $link", link), content)

        val untimed = runBlocking { service.shareLocation(market, null, ShareMode.TEXT) }
        assertEquals("Meet me at Market Square.\n" + untimed.url, untimed.text)
        assertTrue(untimed.url.endsWith("name=Market+Square&x=13405000&y=52520000"))
    }

    @Test
    fun theHciFormsOfTimeAndLocation() {
        assertEquals("183005", LocationMapper.formatTime(kotlinx.datetime.LocalTime(18, 30, 5), true))
        assertEquals("1830", LocationMapper.formatTime(kotlinx.datetime.LocalTime(18, 30, 5), false))
        assertEquals("20260601", LocationMapper.formatDate(kotlinx.datetime.LocalDate(2026, 6, 1)))
        val hci = HciLocationMapper.map(market)
        assertEquals(HciLocationType.S, hci.type)
        assertEquals(13_405_000, hci.coordinates!!.x)
        assertEquals("100", hci.extId)
    }

    @Test
    fun aServerWithoutTheMethodIsAnError() {
        val stub = HciStubServer.start()
        try {
            runBlocking { service(stub.url).shareLocation(market, null, ShareMode.TEXT) }
            fail("shared without an answer")
        } catch (e: IllegalDataException) {
            // the stand-in does not serve SHARE_LOCATION yet: no share result in the answer
        } finally {
            stub.stop()
        }
    }
}
