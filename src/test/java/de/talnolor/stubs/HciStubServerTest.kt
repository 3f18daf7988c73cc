/*
 * Drives the HCI stub server at the HTTP level, building request bodies with the app's wire
 * classes and serializer and decoding answers the same way. batch() supplies a fixed envelope, and
 * post() sends a body with the method repeated in the query. locMatch() combines the two by
 * patching a hand-written LOC_MATCH request into an encoded empty batch. The tests cover location
 * matching, server info with and without its optional parts, and a method the server does not
 * serve.
 */
package de.talnolor.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talnolor.ApiResponse
import talnolor.ApiStatus
import talnolor.AuthType
import talnolor.ClientInfo
import talnolor.ClientOs
import talnolor.ClientType
import talnolor.HciAuth
import talnolor.HciSerializer
import talnolor.HciVersion
import talnolor.RequestBatch
import talnolor.RequestParams2
import talnolor.RequestType
import talnolor.ResponseStatus
import talnolor.ResponseWrapper
import talnolor.ServerInfoResult
import talnolor.SubscriptionRequest
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * Posts request batches written with the app's HCI wire classes and serializer to the HCI stand-in
 * and reads its answers: server info, stops matched by a typed name, and an unserved method. The
 * stand-in builds HCI locations, whose model logs through Android, so this runs under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class HciStubServerTest {
    private val stub = HciStubServer.start()
    private val json = HciSerializer.json

    @After
    fun stopStub() = stub.stop()

    /**
     * Auth, client, language and version are the same for every request; only the list of requests
     * changes between calls.
     */
    private fun batch(vararg requests: SubscriptionRequest) = RequestBatch(
        auth = HciAuth(AuthType.AID, aid = "test"),
        client = ClientInfo(ClientType.AND, os = ClientOs.ANDROID, clientVersion = 1),
        lang = "en",
        version = HciVersion.V1_77,
        requests = requests.toList(),
    )

    private fun post(body: String, method: RequestType): String {
        // The query names the method a second time, next to the body. It is interpolated from the
        // RequestType, and each test passes the same type that its body carries.
        val uri = URI("${stub.url}?hciVersion=1.77&hciClientType=AND&hciClientVersion=1&aid=test&hciMethod=$method")
        val request = HttpRequest.newBuilder(uri).POST(HttpRequest.BodyPublishers.ofString(body)).build()
        // A new java.net.http client is used for each call; send blocks until the whole body has
        // arrived as a string.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
    }

    /** A LOC_MATCH batch for [typed], written as JSON; the answer is read as JSON too. */
    private fun locMatch(typed: String): List<String> {
        // The batch is encoded with an empty requests list, so the envelope fields come from the
        // app's serializer and only the request itself is written by hand.
        val envelope = json.encodeToJsonElement(RequestBatch.serializer(), batch()).jsonObject
        // The hand-built request carries the payload's _type discriminator and a station location
        // with the typed name in both the location and the field.
        val request = buildJsonObject {
            put("type", RequestType.LOC_MATCH.name)
            putJsonObject("payload") {
                put("_type", "de.talnolor.hci.model.HCIServiceRequest_LocMatch")
                putJsonObject("input") {
                    putJsonObject("location") {
                        put("name", typed)
                        put("type", "S")
                    }
                    put("field", "S")
                }
            }
        }
        // Map plus with an existing key overwrites its value, so the body holds exactly this one
        // request in place of the empty list.
        val body = JsonObject(envelope + ("requests" to JsonArray(listOf(request)))).toString()
        val response = json.parseToJsonElement(post(body, RequestType.LOC_MATCH)).jsonObject
        assertEquals(ApiStatus.OK.name, response.getValue("status").jsonPrimitive.content)
        val frame = response.getValue("elements").jsonArray.single().jsonObject
        // the envelope of the frame is read with the app's class, its LOC_MATCH result as JSON
        val wrapper = json.decodeFromJsonElement(ResponseWrapper.serializer(), JsonObject(frame - "result"))
        assertEquals(RequestType.LOC_MATCH, wrapper.type)
        assertEquals(ResponseStatus.OK, wrapper.status)
        // an empty list is the default and is left out
        return (frame.getValue("result").jsonObject["result"]?.jsonObject?.get("locations")?.jsonArray ?: JsonArray(emptyList()))
            .map { it.jsonObject.getValue("name").jsonPrimitive.content }
    }

    @Test
    fun locMatchFindsStopsByTypedNameAndNoneForUnknownName() {
        // Matching is by substring and ignores case: bahnhof finds two names, and MARKT finds
        // Marktplatz. A name with no match gives an empty list.
        assertEquals(listOf("Bahnhofstraße", "Hauptbahnhof"), locMatch("bahnhof"))
        assertEquals(listOf("Marktplatz"), locMatch("MARKT"))
        assertEquals(emptyList<String>(), locMatch("Zoo"))
    }

    @Test
    fun serverInfoAnswersWithTheRequestedPropertiesAndTheTimetableInfo() {
        // Asks for the NEWS_ENABLED property and sets every option flag, so the answer should
        // carry all of its optional parts.
        val body = json.encodeToString(
            RequestBatch.serializer(),
            batch(SubscriptionRequest(RequestParams2(ids = listOf("NEWS_ENABLED"), optionB = true, optionC = true, optionE = true, optionF = true, optionH = true), RequestType.SERVER_INFO)),
        )
        val response = json.decodeFromString(ApiResponse.serializer(), post(body, RequestType.SERVER_INFO))
        assertEquals(ApiStatus.OK, response.status)
        val frame = response.elements.single()
        assertEquals(RequestType.SERVER_INFO, frame.type)
        val info = frame.result as ServerInfoResult
        assertEquals(listOf("NEWS_ENABLED" to "true"), info.propL.map { it.key to it.value })
        val common = info.common!!
        // cFltrRefL holds indices into the common product groups; the groups at those indices are
        // PRODUCTS and MAP_LAYERS.
        assertEquals(listOf("PRODUCTS", "MAP_LAYERS"), common.productGroups.filterIndexed { i, _ -> i in info.cFltrRefL }.map { it.name })
        assertEquals(listOf("Service news", "Events"), info.newsFeed!!.items.map { it.title })
        // A news item's f is an index into the common refs, whose text is the feed URL on the
        // local server.
        assertTrue(common.commonRefs[info.newsFeed!!.items[0].f].text!!.startsWith("http://127.0.0.1:"))
        // The map group lists indices into the common network maps, and below, an event group's
        // stopIndex points into the common stop names.
        assertEquals(listOf("City network map", "Regional network map"), info.netMapGrpL.single().maps.map { common.networkMaps[it].name })
        assertEquals(listOf("Concerts", "Markets"), info.eventGroupL.map { it.name })
        assertEquals("event_concert", common.stopNames[info.eventGroupL[0].stopIndex].name)
        assertEquals(listOf(listOf("default"), listOf("night")), info.mapLayerConfL.map { it.tags })
    }

    @Test
    fun serverInfoLeavesOutThePartsNotAskedFor() {
        // Only optionH is set here. The news feed still comes back, while the filter references,
        // event groups, map layer configs and network map groups are all empty.
        val body = json.encodeToString(
            RequestBatch.serializer(),
            batch(SubscriptionRequest(RequestParams2(ids = listOf("NEWS_ENABLED"), optionH = true), RequestType.SERVER_INFO)),
        )
        val response = json.decodeFromString(ApiResponse.serializer(), post(body, RequestType.SERVER_INFO))
        val info = response.elements.single().result as ServerInfoResult
        assertEquals(listOf("Service news", "Events"), info.newsFeed!!.items.map { it.title })
        assertEquals(emptyList<Int>(), info.cFltrRefL)
        assertEquals(0, info.eventGroupL.size + info.mapLayerConfL.size + info.netMapGrpL.size)
    }

    @Test
    fun unservedMethodGetsMethodNotAvailable() {
        val body = json.encodeToString(
            RequestBatch.serializer(),
            batch(SubscriptionRequest(RequestParams2(), RequestType.GEO_FEATURE_DETAILS)),
        )
        val response = json.decodeFromString(ApiResponse.serializer(), post(body, RequestType.GEO_FEATURE_DETAILS))
        // The batch as a whole succeeds; the refusal is reported on its single frame, which
        // carries METHOD_NA and no result.
        assertEquals(ApiStatus.OK, response.status)
        assertEquals(ResponseStatus.METHOD_NA, response.elements.single().status)
        assertEquals(null, response.elements.single().result)
    }
}
