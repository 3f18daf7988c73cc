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
import talnolor.TripSearchRequest

/**
 * The trip search request as the app sends it: tagged with its HCI model name, with its stops, and
 * with the fields the server's interface extension (config `HCI_EXT`) does not know cleared or set.
 */
@RunWith(RobolectricTestRunner::class)
class TripSearchRequestTest {
    private fun serverSpeaks(ext: String?) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_EXT", ext).commit()
        MainConfig.instance.reload()
    }

    @After
    fun reset() = serverSpeaks(null)

    private fun request() = TripSearchRequest(
        depLocL = listOf(LocationItem(name = "Central Station")),
        arrLocL = listOf(LocationItem(name = "Harbour")),
        rmvDistributionChannel = "app",
        outPeriod = 30,
    )

    @Test
    fun requestIsSentTaggedWithItsStops() {
        val json = HciSerializer.json.encodeToJsonElement(BaseRequest.serializer(), request()).jsonObject

        assertEquals("de.talnolor.hci.model.HCIServiceRequest_TripSearch", json["_type"]?.jsonPrimitive?.content)
        assertEquals("Central Station", json["depLocL"]?.jsonArray?.single()?.jsonObject?.get("name")?.jsonPrimitive?.content)
        assertEquals("app", json["rmvDistributionChannel"]?.jsonPrimitive?.content)
    }

    @Test
    fun fieldsFollowTheServersInterfaceExtension() {
        assertEquals("app", request().rmvDistributionChannel)
        assertEquals(30, request().outPeriod)

        serverSpeaks("RMV.11")
        assertNull(request().rmvDistributionChannel)

        serverSpeaks("IR.1, SBB.ZPS.1")
        assertEquals(0, request().outPeriod)
        assertEquals("app", request().rmvDistributionChannel)
    }
}
