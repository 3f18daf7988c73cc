package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.ShareLocationAnswer
import kotlinx.serialization.PolymorphicSerializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sharing a location (the parts in the build; ShareService waits for LocationMapper.kt):
 * the `SHARE_LOCATION` request in its HCI JSON form reaches the stand-in's answer, whose texts and
 * links for the location (and its time) read back as the app's result.
 */
@RunWith(RobolectricTestRunner::class)
class ShareLocationTest {
    private val market = Location2("Market Square", LocationType.STATION, LocationRef(52_520_000, 13_405_000), extId = "100")
    private val json = HciSerializer.json
    private val base = "http://127.0.0.1:8080"

    /** The request over the wire to the stand-in, and its answer back to the app. */
    private fun share(request: ShareLocationRequest): ShareLocationResult {
        val sent = json.encodeToString(PolymorphicSerializer(BaseRequest::class), request)
        val received = json.decodeFromString(PolymorphicSerializer(BaseRequest::class), sent) as ShareLocationRequest
        val frame = ResponseWrapper(RequestType.SHARE_LOCATION, ResponseStatus.OK, ShareLocationAnswer.answer(received, base))
        val answer = json.encodeToString(ResponseWrapper.serializer(), frame)
        return json.decodeFromString(ResponseWrapper.serializer(), answer).result as ShareLocationResult
    }

    @Test
    fun aLocationIsSharedWithItsTimeAsTextAndLink() {
        val result = share(ShareLocationRequest().apply {
            location = HciLocationMapper.map(market)
            activity = ShareLocationRequest.Activity.SRV
            modes = listOf(ShareTextMode.TEXT_SMS)
            date = "20260601"
            time = "183000"
        })
        val link = "$base/share/location?name=Market+Square&x=13405000&y=52520000&date=20260601&time=183000"
        assertEquals(listOf("Market Square on 01.06.2026 at 18:30: $link" to link), result.items)

        val untimed = share(ShareLocationRequest().apply {
            location = HciLocationMapper.map(market)
            modes = listOf(ShareTextMode.TEXT)
        })
        assertEquals("Meet me at Market Square.\n$base/share/location?name=Market+Square&x=13405000&y=52520000", untimed.items.single().first)
    }

    @Test
    fun appLocationsBecomeHciLocations() {
        val hci = HciLocationMapper.map(market)
        assertEquals(HciLocationType.S, hci.type)
        assertEquals("Market Square", hci.name)
        assertEquals(13_405_000, hci.coordinates!!.x)
        assertEquals(52_520_000, hci.coordinates!!.y)
        assertEquals("100", hci.extId)
        assertEquals(HciLocationType.A, HciLocationMapper.map(Location2("Lindenstrasse 5", LocationType.ADDRESS)).type)
    }
}
