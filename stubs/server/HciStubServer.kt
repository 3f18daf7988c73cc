// Stand-in for the journey-planning server (HCI JSON over HTTP POST, the app's HCI_URL). It answers
// on loopback from the small timetable in hci-timetable.json; every answer is computed from the
// request, in the wire format of the app's own HCI classes (talnolor.RequestBatch, ApiResponse, ...).
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import haf.LocationItem
import talnolor.ApiResponse
import talnolor.ApiStatus
import talnolor.BaseRequest
import talnolor.CommonData
import talnolor.CommonRef
import talnolor.DetailsRequest
import talnolor.EventGroup
import talnolor.GeoPoint
import talnolor.HciLocationType
import talnolor.HciProduct
import talnolor.HciSerializer
import talnolor.HciStopName
import talnolor.HciVersion
import talnolor.LocMatchResult
import talnolor.LocMatchResultData
import talnolor.MapLayerConf
import talnolor.MatchRequestConfig
import talnolor.NetMapGroup
import talnolor.NetworkMapEntry
import talnolor.NewsFeed
import talnolor.NewsFeedItem
import talnolor.ProductFilterDetail
import talnolor.ProductFilterEntry
import talnolor.ProductGroup
import talnolor.Property
import talnolor.RequestConfig
import talnolor.RequestParams2
import talnolor.RequestType
import talnolor.ResourceLocation
import talnolor.ResourceRef
import talnolor.ResponseStatus
import talnolor.ResponseWrapper
import talnolor.SearchRequest
import talnolor.ServerInfoResult
import talnolor.VersionInfo
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * A small HCI server on 127.0.0.1. Each request of a posted batch gets one result, in order:
 * `SERVER_INFO` hands out the timetable's server info (properties only for the keys asked for),
 * `LOC_MATCH` the stops whose name starts with, then contains, the typed name (case-insensitive),
 * `LOC_GEO_POS`, `LOC_DETAILS` and `LOC_SEARCH` the stops [LocationAnswers] finds,
 * `SHARE_LOCATION` the texts and links of [ShareLocationAnswer],
 * `SHARE_TRIP` those of [ShareTripAnswer] (links on [webUrl]),
 * the `SUBSCR_*` methods [SubscriptionAnswers] (users, channels and subscriptions kept in memory),
 * `EVENT_LOC_GEO_POS` the events of [EventAnswers],
 * `STATION_BOARD` the departures or arrivals [BoardAnswers] computes from the lines and trips,
 * `TRIP_SEARCH`, `SEARCH_ON_TRIP` and `PARTIAL_SEARCH` the connections [TripAnswers] finds, direct or with one change,
 * `JOURNEY_DETAILS` the run of one trip, `JOURNEY_MATCH` the trips of a train name or number and
 * `JOURNEY_GEO_POS` the trips under way in an area with their positions ([JourneyAnswers]),
 * `TARIFF_SEARCH` the fares [TariffAnswers] prices from its fare table,
 * and any other method the frame status [ResponseStatus.METHOD_NA]. A body that is no batch gets
 * [ApiStatus.PARSE], a batch whose version differs from the `hciVersion` parameter
 * [ApiStatus.VERSION]. Every answer carries [versionInfo] when one is set. Point the app's `HCI_URL` (or the debug setting `hci_url_override_url`) at
 * [url].
 */
class HciStubServer private constructor(
    private val server: HttpServer,
    private val timetable: StubTimetable,
) {
    /** The address to post batches to. */
    val url: String = "http://127.0.0.1:${server.address.port}/hci"

    private val base = "http://127.0.0.1:${server.address.port}"

    /**
     * The address of the web content stand-in ([ContentWebServer.url]) that the news channels'
     * feeds and images (`{web}` in the timetable) are served from; this server's own address
     * until a run or test sets it.
     */
    @Volatile
    var webUrl: String = base

    /**
     * The address of the network-map stand-in ([NetworkMapServer.url]) that the server info's
     * network-map archives and thumbnails (`{maps}` in the timetable) are served from; this
     * server's own address until a run or test sets it.
     */
    @Volatile
    var mapsUrl: String = base

    /**
     * The server's note on the client version sent with every answer; none unless a run or test
     * sets one.
     */
    @Volatile
    var versionInfo: VersionInfo? = null
    private val json = HciSerializer.json
    private val subscriptions = SubscriptionAnswers()

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = answer(body, query["hciVersion"])
            val bytes = json.encodeToString(JsonElement.serializer(), answer).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun answer(body: String, hciVersion: String?): JsonElement {
        val batch = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull()
        val requests = batch?.get("requests")?.let { runCatching { it.jsonArray }.getOrNull() }
        val version = batch?.get("version")?.let { runCatching { json.decodeFromJsonElement(HciVersion.serializer(), it) }.getOrNull() }
        if (batch == null || version == null || requests == null || requests.any { it !is JsonObject }) {
            return envelope(ApiStatus.PARSE, emptyList())
        }
        if (hciVersion != null && hciVersion != version.value) {
            return envelope(ApiStatus.VERSION, emptyList())
        }
        val types = requests.map { request ->
            request.jsonObject["type"]?.let { runCatching { json.decodeFromJsonElement(RequestType.serializer(), it) }.getOrNull() }
        }
        if (types.any { it == null }) {
            return envelope(ApiStatus.PARSE, emptyList())
        }
        val elements = requests.zip(types) { request, type ->
            val payload = request.jsonObject["payload"]
            try {
                when (type!!) {
                    RequestType.SERVER_INFO -> frame(type, ResponseStatus.OK, serverInfo(decodePayload(payload) as RequestParams2, version))
                    RequestType.LOC_MATCH -> frame(type, ResponseStatus.OK, locMatch(decodePayload(payload) as MatchRequestConfig))
                    RequestType.LOC_GEO_POS -> frame(type, ResponseStatus.OK, LocationAnswers(timetable.stops).geoPos(decodePayload(payload) as RequestConfig))
                    RequestType.LOC_DETAILS -> frame(type, ResponseStatus.OK, LocationAnswers(timetable.stops).details(decodePayload(payload) as DetailsRequest))
                    RequestType.LOC_SEARCH -> frame(type, ResponseStatus.OK, LocationAnswers(timetable.stops).search(decodePayload(payload) as SearchRequest))
                    RequestType.SHARE_LOCATION -> frame(type, ResponseStatus.OK, ShareLocationAnswer.answer(decodePayload(payload) as talnolor.ShareLocationRequest, base))
                    RequestType.SHARE_TRIP -> frame(type, ResponseStatus.OK, ShareTripAnswer.answer(decodePayload(payload) as talnolor.ShareTripRequest, timetable, webUrl))
                    RequestType.SUBSCR_USER_CREATE -> frame(type, ResponseStatus.OK, subscriptions.createUser(decodePayload(payload) as talnolor.CreateUserRequest))
                    RequestType.SUBSCR_USER_UPDATE -> frame(type, ResponseStatus.OK, subscriptions.updateUser(decodePayload(payload) as talnolor.SubscrUserUpdateRequest))
                    RequestType.SUBSCR_USER_DELETE -> frame(type, ResponseStatus.OK, subscriptions.deleteUser(decodePayload(payload) as talnolor.UserDeleteRequest))
                    RequestType.SUBSCR_USER_DETAILS -> frame(type, ResponseStatus.OK, subscriptions.userDetails(decodePayload(payload) as talnolor.SubscrUserDetailsRequest))
                    RequestType.SUBSCR_CHANNEL_CREATE -> frame(type, ResponseStatus.OK, subscriptions.createChannel(decodePayload(payload) as talnolor.SubscriptionCreateRequest))
                    RequestType.SUBSCR_CHANNEL_UPDATE -> frame(type, ResponseStatus.OK, subscriptions.updateChannel(decodePayload(payload) as talnolor.SubscrChannelUpdateRequest))
                    RequestType.SUBSCR_CHANNEL_DELETE -> frame(type, ResponseStatus.OK, subscriptions.deleteChannel(decodePayload(payload) as talnolor.SubscrChannelDeleteRequest))
                    RequestType.SUBSCR_CREATE -> frame(type, ResponseStatus.OK, subscriptions.create(decodePayload(payload) as talnolor.SubscrCreateRequest))
                    RequestType.SUBSCR_UPDATE -> frame(type, ResponseStatus.OK, subscriptions.update(decodePayload(payload) as talnolor.SubscrUpdateRequest))
                    RequestType.SUBSCR_DELETE -> frame(type, ResponseStatus.OK, subscriptions.delete(decodePayload(payload) as talnolor.IdRequest))
                    RequestType.SUBSCR_SEARCH -> frame(type, ResponseStatus.OK, subscriptions.search(decodePayload(payload) as talnolor.SubscrSearchRequest))
                    RequestType.SUBSCR_DETAILS -> frame(type, ResponseStatus.OK, subscriptions.details(decodePayload(payload) as talnolor.SubscrDetailsRequest))
                    RequestType.EVENT_LOC_GEO_POS -> frame(type, ResponseStatus.OK, EventAnswers(timetable).eventLocations(decodePayload(payload) as talnolor.GeoRequest))
                    RequestType.STATION_BOARD -> frame(type, ResponseStatus.OK, BoardAnswers(timetable).stationBoard(decodePayload(payload) as talnolor.StationBoardRequest))
                    RequestType.TRIP_SEARCH -> frame(type, ResponseStatus.OK, TripAnswers(timetable).tripSearch(decodePayload(payload) as talnolor.TripSearchRequest))
                    RequestType.SEARCH_ON_TRIP -> frame(type, ResponseStatus.OK, TripAnswers(timetable).searchOnTrip(decodePayload(payload) as talnolor.SearchOnTripRequest))
                    RequestType.RECONSTRUCTION -> frame(type, ResponseStatus.OK, TripAnswers(timetable).reconstruction(decodePayload(payload) as talnolor.ReconstructionParams))
                    RequestType.PARTIAL_SEARCH -> frame(type, ResponseStatus.OK, TripAnswers(timetable).partialSearch(decodePayload(payload) as talnolor.PartialSearchRequest))
                    RequestType.JOURNEY_DETAILS -> frame(type, ResponseStatus.OK, JourneyAnswers(timetable).journeyDetails(decodePayload(payload) as talnolor.JourneyDetailsRequest))
                    RequestType.JOURNEY_MATCH -> frame(type, ResponseStatus.OK, JourneyAnswers(timetable).journeyMatch(decodePayload(payload) as talnolor.JourneyMatchRequest))
                    RequestType.JOURNEY_GEO_POS -> frame(type, ResponseStatus.OK, JourneyAnswers(timetable).journeyGeoPos(decodePayload(payload) as talnolor.BoundingBoxRequest))
                    RequestType.HIM_SEARCH -> frame(type, ResponseStatus.OK, HimAnswers().himSearch(decodePayload(payload) as talnolor.HimSearchRequest))
                    RequestType.TARIFF_SEARCH -> frame(type, ResponseStatus.OK, TariffAnswers(timetable.stops).tariffSearch(decodePayload(payload) as talnolor.HciTariffSearchRequest))
                    else -> frame(type, ResponseStatus.METHOD_NA, null, detail = "$type is not served here")
                }
            } catch (e: Exception) {
                frame(type!!, ResponseStatus.PARSE, null, detail = e.message)
            }
        }
        return envelope(ApiStatus.OK, elements)
    }

    private fun decodePayload(payload: JsonElement?): BaseRequest =
        json.decodeFromJsonElement(PolymorphicSerializer(BaseRequest::class), payload!!)

    private fun envelope(status: ApiStatus, elements: List<JsonElement>): JsonElement {
        val response = json.encodeToJsonElement(ApiResponse.serializer(), ApiResponse(status, versionInfo = versionInfo)).jsonObject
        return JsonObject(response + ("elements" to JsonArray(elements)))
    }

    private fun frame(
        type: RequestType,
        status: ResponseStatus,
        result: talnolor.HCIServiceResult?,
        detail: String? = null,
    ): JsonElement {
        return json.encodeToJsonElement(ResponseWrapper.serializer(), ResponseWrapper(type, status, result, detail))
    }

    /**
     * The server info of the timetable: of the properties only those the request names, and of the
     * other parts only those its option flags ask for (event groups B, network maps C or D, map
     * configurations E, product filters F, news channels H).
     */
    private fun serverInfo(request: RequestParams2, version: HciVersion): ServerInfoResult {
        val info = timetable.serverInfo
        val texts = info.rssChannels.flatMap { listOf(expand(it.url), expand(it.image)) }
        val maps = info.networkMapGroups.flatMap { it.maps }
        val common = CommonData(
            productGroups = info.productGroups.map { group ->
                // A product filter's value is its product bit (the place of the filter), as the app reads it.
                ProductGroup(group.name, group.filters.mapIndexed { place, filter ->
                    ProductFilterEntry(
                        if (group.name == "PRODUCTS") (1 shl place).toString() else filter.id,
                        ProductFilterDetail(filter.name, filter.icon?.let { info.icons.indexOf(it) }, filter.minZoom, filter.maxZoom),
                        filter.selected,
                    )
                })
            },
            stopNames = info.icons.map { HciStopName(it) },
            commonRefs = texts.map { CommonRef(it) },
            networkMaps = maps.map { map ->
                NetworkMapEntry(
                    hash = map.hash,
                    thumbnailRef = ref(map.thumbnail),
                    tags = map.tags,
                    name = map.name,
                    group = info.networkMapGroups.first { map in it.maps }.name,
                    zipSize = map.zipSize.toString(),
                    zipRef = ref(map.zip),
                )
            },
        )
        return ServerInfoResult().apply {
            this.common = common
            cFltrRefL = if (request.optionF) info.productGroups.indices.toList() else emptyList()
            propL = info.properties.filter { it.key in request.ids }.map { Property(it.key, it.value) }
            eventGroupL = if (!request.optionB) emptyList() else info.eventGroups.map { EventGroup(it.name, it.description, info.icons.indexOf(it.icon)) }
            mapLayerConfL = if (!request.optionE) emptyList() else info.mapConfigs.map { conf ->
                MapLayerConf(tags = conf.tags, attributes = conf.attributes.map { Property(it.key, it.value) })
            }
            newsFeed = if (!request.optionH) null else NewsFeed(info.rssChannels.map { channel ->
                NewsFeedItem(
                    channel.title, channel.description,
                    texts.indexOf(expand(channel.url)), texts.indexOf(expand(channel.image)),
                    channel.highlighted, channel.enabled,
                )
            })
            netMapGrpL = if (!request.optionC && !request.optionD) emptyList() else info.networkMapGroups.map { group ->
                NetMapGroup(group.name, group.description, group.maps.map { maps.indexOf(it) })
            }
            hciVersion = version.value
        }
    }

    /**
     * The stops matching the typed name (`input.location.name`): those whose name starts with it
     * first, then those containing it, at most `input.limit` when that is positive.
     */
    private fun locMatch(request: MatchRequestConfig): LocMatchResult {
        val input = request.input!!
        val typed = input.location?.name.orEmpty().trim()
        // a location given by its id alone (lid "A=1@L=<id>@" or the bare id) matches that stop
        val lid = input.location?.lid?.let { Regex("L=([^@]*)").find(it)?.groupValues?.get(1) ?: it }
        val matches = if (typed.isEmpty()) timetable.stops.filter { it.id == lid } else {
            val starting = timetable.stops.filter { it.name.startsWith(typed, ignoreCase = true) }
            starting + timetable.stops.filter { it !in starting && it.name.contains(typed, ignoreCase = true) }
        }
        val found = if (input.limit > 0) matches.take(input.limit) else matches
        // Each stop with the lines that call at it (their product bit as in the server info, their name as the icon's short text).
        val lines = timetable.lines
        val filters = timetable.serverInfo.productGroups.first { it.name == "PRODUCTS" }.filters
        return LocMatchResult(
            LocMatchResultData(found.map { stop ->
                LocationItem(coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, name = stop.name, type = HciLocationType.S)
                    .apply { pRefs = lines.indices.filter { stop.id in lines[it].stops } }
            }),
            CommonData(
                productList = lines.mapIndexed { i, line -> HciProduct(line.name, line.product, 1 shl filters.indexOfFirst { it.id == line.product }, i) },
                stopNames = lines.map { line -> HciStopName(filters.first { it.id == line.product }.icon, line.name) },
            ),
        )
    }

    private fun ref(url: String) = ResourceRef(ResourceLocation(expand(url)))

    private fun expand(url: String) = url.replace("{base}", base).replace("{web}", webUrl).replace("{maps}", mapsUrl)

    companion object {
        /**
         * Starts the stub on 127.0.0.1 at [port] (0: any free port) with the timetable in
         * [timetableFile].
         */
        fun start(port: Int = 0, timetableFile: File = StubTimetable.DEFAULT_FILE): HciStubServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val stub = HciStubServer(server, StubTimetable.load(timetableFile))
            server.createContext("/hci") { stub.handle(it) }
            server.start()
            return stub
        }

        private fun parseQuery(query: String?): Map<String, String> =
            query.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
                val name = part.substringBefore('=')
                val value = part.substringAfter('=', "")
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
    }
}
