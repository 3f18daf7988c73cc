/*
 * Checks how TripSearchRequest and SearchOnTripRequest are serialized through HciSerializer, and
 * how their fields depend on the HCI_EXT config value. serverSpeaks writes that value and reloads
 * MainConfig. The tests expect requests to read it both when built and when decoded, so it must be
 * set before either. The After hook clears it, so other tests start with no extension.
 */
package de.talnolor.trip

import de.talnolor.app.MainConfig
import haf.LocationItem
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.BaseRequest
import talnolor.HciSerializer
import talnolor.SearchOnTripRequest
import talnolor.TripSearchRequest

/**
 * The trip search and search-on-trip requests as the app sends them: tagged with its HCI model name, with its stops, and
 * with the fields the server's interface extension (config `HCI_EXT`) does not know cleared or set.
 */
@RunWith(RobolectricTestRunner::class)
class TripSearchRequestTest {
    private fun serverSpeaks(ext: String?) {
        // commit writes synchronously so reload sees the value; putting null removes the key.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_EXT", ext).commit()
        MainConfig.instance.reload()
    }

    @After
    fun reset() = serverSpeaks(null)

    /**
     * Built afresh on each call, so each request reads the extension set at that moment.
     */
    private fun request() = TripSearchRequest(
        depLocL = listOf(LocationItem(name = "Central Station")),
        arrLocL = listOf(LocationItem(name = "Harbour")),
        rmvDistributionChannel = "app",
        outPeriod = 30,
    )

    @Test
    fun requestIsSentTaggedWithItsStops() {
        // Encoding through the polymorphic BaseRequest serializer adds a "_type" discriminator.
        val json = HciSerializer.json.encodeToJsonElement(BaseRequest.serializer(), request()).jsonObject

        assertEquals("de.talnolor.hci.model.HCIServiceRequest_TripSearch", json["_type"]?.jsonPrimitive?.content)
        assertEquals("Central Station", json["depLocL"]?.jsonArray?.single()?.jsonObject?.get("name")?.jsonPrimitive?.content)
        assertEquals("app", json["rmvDistributionChannel"]?.jsonPrimitive?.content)
    }

    @Test
    fun fieldsFollowTheServersInterfaceExtension() {
        // With no extension set, both fields keep the values passed to the constructor.
        assertEquals("app", request().rmvDistributionChannel)
        assertEquals(30, request().outPeriod)

        // This extension clears the distribution channel to null.
        serverSpeaks("RMV.11")
        assertNull(request().rmvDistributionChannel)

        // This list of extensions sets the out period to 0 and keeps the channel.
        serverSpeaks("IR.1, SBB.ZPS.1")
        assertEquals(0, request().outPeriod)
        assertEquals("app", request().rmvDistributionChannel)
    }

    @Test
    fun searchOnTripRequestTravelsThroughItsOwnSerializer() {
        val request = SearchOnTripRequest().apply {
            jid = "1|42|0"
            depLocL = listOf(LocationItem(name = "Central Station"))
            numF = 5
        }
        val text = HciSerializer.json.encodeToString(BaseRequest.serializer(), request)
        // Decoding through BaseRequest picks SearchOnTripRequest from its type tag.
        val back = HciSerializer.json.decodeFromString(BaseRequest.serializer(), text) as SearchOnTripRequest

        assertEquals(true, text.contains("de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip"))
        assertEquals("1|42|0", back.jid)
        assertEquals(5, back.numF)
        assertEquals("Central Station", back.depLocL.single().name)

        // a request read back applies the server's rules to what it read
        val withChannel = HciSerializer.json.encodeToString(BaseRequest.serializer(), SearchOnTripRequest().apply { rmvDistributionChannel = "app" })
        // The extension changes after encoding, so the channel is cleared while the request is
        // decoded.
        serverSpeaks("RMV.12")
        assertNull((HciSerializer.json.decodeFromString(BaseRequest.serializer(), withChannel) as SearchOnTripRequest).rmvDistributionChannel)
    }
}
