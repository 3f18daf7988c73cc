/*
 * Builds location, nearby-stop, match, detail and event-location requests for an HCI backend and
 * turns the responses into Location2 and Event2 objects. The companion's buildRequest turns a
 * LocationInput and a product mask into a RequestConfig. Most query methods wrap one or more
 * configs in SubscriptionRequest objects, send them through createRequest and execute from
 * HciClient, and hand the response to extractLocations. The detail and event queries use
 * executeSingle and read the typed result off the returned frame instead.
 */
package talnolor

import de.talnolor.model.Event2
import de.talnolor.model.Location2
import de.talnolor.request.XModeQueryType
import haf.HciFieldVersions
import haf.LocationItem
import kotlinx.datetime.LocalDate as Date2
import talnolor.RequestType as HciMethod

/**
 * Each query method builds a new request per call, so calls don't depend on each other's order.
 */
class TalnolorLocationService(config: ApiConfiguration) : HciClient(config) {

    companion object {
        @JvmStatic
        fun buildRequest(productMask: Int, input: LocationInput?): RequestConfig {
            val request = RequestConfig(null)
            if (input is LocationGeoPosSearchAreaBoundingBox) {
                // The bounding box corners are copied into new GeoPoint objects rather than reused
                // from the input.
                val lowerLeft = GeoPoint(input.boundingBoxLL.x, input.boundingBoxLL.y)
                val upperRight = GeoPoint(input.boundingBoxUR.x, input.boundingBoxUR.y)
                request.boundingBox = GeoRect(lowerLeft, upperRight)
            } else if (input is ChannelRequest) {
                val position = input.location.geoPoint
                if (position != null) {
                    val center = position.toLocationItem()
                    center.accuracy = input.location.accuracyInMeters
                    val radius = RequestRadius()
                    radius.center = center
                    // -1 marks "no radius given"; it is replaced only when the input carries a
                    // nonzero radius.
                    radius.radius = -1
                    radius.mode = 0
                    val hasRadius = input.radius != 0
                    if (hasRadius) {
                        radius.radius = input.radius
                    }
                    // Example: input.radius 0 leaves -1, so only the center coordinate is sent;
                    // input.radius 500 sends a radius request of 500 around the center. An input
                    // radius of -1 also takes the coordinate branch.
                    if (radius.radius == -1) {
                        request.coordinate = center
                    } else {
                        request.radius = radius
                    }
                }
            }
            // A negative mask leaves productMask as RequestConfig set it.
            if (productMask >= 0) {
                request.productMask = productMask
            }
            return request
        }

        @JvmStatic
        fun buildRequestFromQuery(query: RequestWrapper): RequestConfig {
            return buildRequest(query.productMask, query.location)
        }

    }

    @Throws(TalnolorException::class)
    suspend fun queryEventLocations(dateRange: Date2): Any? {
        // the whole world, in micro-degrees
        val lowerLeft = GeoPoint(-180000000, -90000000)
        val upperRight = GeoPoint(180000000, 90000000)
        val boundingBox = GeoRect(lowerLeft, upperRight)
        val request = GeoRequest()
        request.boundingBox = boundingBox
        // Only the date, formatted by formatDate, narrows the world-wide query.
        request.date = formatDate(dateRange)
        val frame = executeSingle(request, HciMethod.EVENT_LOC_GEO_POS)
        val result = frame.result
        val geoResult = result as? HciGeoResult
        if (geoResult != null) {
            val common = geoResult.common ?: throw TalnolorException("HCICommon invalid", null)
            val locationItems = common.locations
            // The source list's size is the initial list capacity.
            val locationCount = locationItems.size
            val locations = ArrayList<Location2>(locationCount)
            for (item in locationItems) {
                locations.add(toLocation(item, common))
            }
            val eventLocations = geoResult.evtLocations
            val eventCount = eventLocations.size
            val events = ArrayList<Event2>(eventCount)
            // Each event location points into the shared common tables: stopId selects the stop,
            // whose nameIdx and refIdx in turn pick its name and reference text.
            for (eventLocation in eventLocations) {
                val stopId = eventLocation.stopId
                val stop = common.stops[stopId]
                // getOrNull makes an out-of-range name index give a null name instead of an
                // exception; refIdx below is handled the same way.
                val stopName = common.stopNames.getOrNull(stop.nameIdx)
                var name: String? = null
                if (stopName != null) {
                    name = stopName.name
                }
                val locIdx = eventLocation.locIdx
                // The location is reused from the list converted above so that events and the
                // returned locations share the same objects.
                var location = locations.getOrNull(locIdx)
                if (location == null) {
                    location = toLocation(locationItems[locIdx], common)
                }
                // The coordinate text must be present; the coordinate type tells CoordinateParser
                // how to read it.
                val coordinate = CoordinateParser.parse(eventLocation.coordText!!, eventLocation.coordType)
                val ref = common.commonRefs.getOrNull(stop.refIdx)
                var refValue: String? = null
                if (ref != null) {
                    refValue = ref.text
                }
                val attributes = AttributeMapper.toAttributes(stop.attributes, common)
                events.add(
                    Event2(
                        stop.title,
                        stop.subtitle,
                        stop.description,
                        stop.kind,
                        stop.isDelayed,
                        name,
                        stop.id,
                        stop.tag,
                        location,
                        coordinate,
                        refValue,
                        stop.label,
                        attributes
                    )
                )
            }
            return LocationsResult(locations, events)
        }
        return null
    }

    /**
     * Sends the given location for detail lookup and returns it filled from the first returned
     * item. It returns null when the status is not OK, the result has the wrong type, or no items
     * come back.
     */
    suspend fun queryLocationDetails(location: Location2, position: Int?, detailsFlag: Boolean, fillFlag: Boolean): Location2? {
        val request = DetailsRequest(
            63486,
            listOf(HciLocationMapper.map(location)),
            detailsFlag)
        // A null position leaves the request's position unchanged.
        if (position != null) {
            request.position = position
        }
        val frame = executeSingle(request, HciMethod.LOC_DETAILS)
        if (frame.status == ResponseStatus.OK) {
            val result = frame.result
            val detailsResult = result as? LocDetailsResult
            if (detailsResult != null) {
                var items: List<LocationItem>? = detailsResult.locL
                // An empty list is folded into null so that one check below covers both cases
                // before first() is called.
                val empty = items.isNullOrEmpty()
                if (empty) {
                    items = null
                }
                if (items != null) {
                    val item = items.first()
                    // fillLocation receives both the returned item and the caller's location,
                    // along with fillFlag.
                    return fillLocation(item, detailsResult.common, location, fillFlag)
                }
            }
        }
        return null
    }

    /**
     * Collects up to three kinds of LOC_GEO_POS requests into one batched call: one per META
     * filter, one for all other filters, and one location-based request when the query has a
     * location.
     */
    suspend fun queryJourneys(query: RequestWrapper): List<Location2> {
        val requests = ArrayList<SubscriptionRequest>()
        val hasFilters = query.hasFilters
        val maxResults = query.maxResults
        if (hasFilters) {
            val filterRequests = ArrayList<SubscriptionRequest>()
            val metaFilters = ArrayList<RequestFilter>()
            val otherFilters = ArrayList<RequestFilter>()
            // Lazy, so the JSON instance is fetched only when a filter name has an encoded entry.
            val json = lazy { HciSerializer.json }
            val nameIterator = query.filterNames.iterator()
            while (nameIterator.hasNext()) {
                val name = nameIterator.next()
                val encoded = query.filterMap[name]
                // A name without an encoded entry becomes an ATTRP include filter whose value is
                // the name itself.
                if (encoded == null) {
                    val filter = RequestFilter(FilterType.ATTRP)
                    filter.mode = FilterMode.INC
                    filter.value = name
                    otherFilters.add(filter)
                } else {
                    try {
                        val filter = json.value.decodeFromString(RequestFilter.serializer(), encoded)
                        if (filter.type == FilterType.META) {
                            metaFilters.add(filter)
                        } else {
                            otherFilters.add(filter)
                        }
                    } catch (e: Exception) {
                        // filters that cannot be decoded are skipped
                    }
                }
            }
            val metaIterator = metaFilters.iterator()
            while (metaIterator.hasNext()) {
                val metaFilter = metaIterator.next()
                // A new config per META filter keeps each request to exactly one META filter,
                // because each config is mutated below.
                val config = buildRequestFromQuery(query)
                config.attributeSearch = false
                config.metaSearch = true
                if (maxResults > 0) {
                    config.maxResults = maxResults
                }
                // The plus operator returns a new list with the filter appended, and the config is
                // pointed at that list.
                config.filters = config.filters + metaFilter
                filterRequests.add(
                    SubscriptionRequest(
                        config,
                        HciMethod.LOC_GEO_POS))
            }
            val noMetaFilters = metaFilters.size == 0
            // Example: 2 META and 1 other filter give 3 requests; 2 META and none other give 2; no
            // filters decodable as META give one request even when otherFilters is empty.
            if (noMetaFilters || otherFilters.size > 0) {
                val config = buildRequestFromQuery(query)
                config.attributeSearch = false
                config.metaSearch = true
                if (maxResults > 0) {
                    config.maxResults = maxResults
                }
                config.filters = config.filters + otherFilters
                filterRequests.add(
                    SubscriptionRequest(
                        config,
                        HciMethod.LOC_GEO_POS))
            }
            requests.addAll(filterRequests)
        }
        val hasLocation = query.hasLocation
        if (hasLocation) {
            val config = buildRequest(query.productMask, query.location)
            // Copies the config's current filters into a mutable list so that the product and
            // attribute filters can be appended.
            val filters = config.filters.toMutableList()
            val product = query.product
            if (product != null) {
                filters.add(
                    RequestFilter(
                        FilterType.PROD,
                        mode = FilterMode.INC,
                        value = product.flags.toString()))
            }
            val attributeIterator = query.attributes.iterator()
            while (attributeIterator.hasNext()) {
                val attribute = attributeIterator.next()
                filters.add(
                    RequestFilter(
                        FilterType.ATTRL,
                        mode = FilterMode.INC,
                        value = attribute))
            }
            config.filters = filters
            if (maxResults > 0) {
                config.maxResults = maxResults
            }
            // This request uses attributeSearch true and metaSearch false, the reverse of the
            // filter requests above.
            config.attributeSearch = true
            config.metaSearch = false
            requests.add(
                SubscriptionRequest(
                    config,
                    HciMethod.LOC_GEO_POS))
        }
        // The list is spread as varargs, so all collected requests go out together in a single
        // execute call. When the query has neither filters nor a location, the array is empty.
        val requestArray = requests.toTypedArray()
        val request = createRequest(
            *requestArray)
        // The mode, stop text and view text are applied to the combined request after it is built.
        LocationSearchHelper.configure(
            request,
            query.mode,
            query.stopText,
            query.viewText)
        val response = execute(request)
        // isTrip is passed through only here; the other search methods pass false.
        return extractLocations(response, query.isTrip)
    }


    suspend fun queryNearbyLocations(query: String?, productMask: Int, input: LocationInput?): List<Location2> {
        val config = buildRequest(productMask, input)
        // A null query leaves searchName null while the area and product mask still apply.
        config.searchName = query
        val request = createRequest(
            SubscriptionRequest(
                config,
                HciMethod.LOC_GEO_POS))
        val response = execute(request)
        return extractLocations(response, false)
    }

    suspend fun queryLocationMatch(matchQuery: MatchQuery): List<Location2> {
        // COMBINED uses the same field type as NAME.
        val field = when (matchQuery.fieldKind) {
            MatchFieldKind.NAME -> FieldType.S
            MatchFieldKind.DESCRIPTION -> FieldType.D
            MatchFieldKind.PRODUCT -> FieldType.V
            MatchFieldKind.ATTRIBUTE -> FieldType.B
            MatchFieldKind.COMBINED -> FieldType.S
        }
        val filters = ArrayList<RequestFilter>()
        val searchText = matchQuery.searchText
        if (searchText != null) {
            val filterValue = matchQuery.filterValue
            // filterValue must equal a FilterType constant name exactly, including case, or an
            // IllegalArgumentException is thrown. Without filterValue the filter defaults to
            // ATTRL.
            val filterType = if (filterValue != null) {
                FilterType.entries.firstOrNull { it.name == filterValue }
                        ?: throw IllegalArgumentException("Illegal value: $filterValue")
            } else {
                FilterType.ATTRL
            }
            // A filter is added only when searchText is given; otherwise the filter list stays
            // empty.
            filters.add(
                RequestFilter(filterType, mode = FilterMode.INC, value = searchText))
        }
        val location = HciLocationMapper.map(matchQuery.matchLocation)
        val input = MatchInput()
        input.location = location
        input.field = field
        input.filters = filters
        input.limit = matchQuery.maxCount
        input.options = null
        val dtsMode = DtsMode.GS
        val config = MatchRequestConfig()
        config.input = input
        config.filter = null
        config.dtsMode = dtsMode
        config.expanded = false
        config.sorted = false
        config.filtered = false
        config.full = true
        config.online = false
        // Both calls pass the same list of version strings; the second is for the DTS mode set on
        // the config above.
        HciFieldVersions.register(
            config::filter,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a")
        HciFieldVersions.register(
            config::dtsMode,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a")
        val item = SubscriptionRequest(config, HciMethod.LOC_MATCH)
        val request = createRequest(item)
        // The reference point and its accuracy are set on the outer request, not on the match
        // input.
        val geoPoint = matchQuery.ref
        if (geoPoint != null) {
            val center = geoPoint.toLocationItem()
            center.accuracy = matchQuery.accuracy
            request.location = center
        }
        val response = execute(request)
        return extractLocations(response, false)
    }

    /**
     * Map entries whose key or remoteId is null are skipped. If no entries remain, a
     * TalnolorException is thrown before anything is sent. The result is the frame's status
     * entries rather than Location2 objects.
     */
    suspend fun queryLocationsDetails(map: Map<String?, Location2?>): Any? {
        val items = ArrayList<LocationItem>()
        for ((key, value) in map) {
            val remoteId: String? = value?.remoteId
            val item = if (key == null || remoteId == null) {
                null
            } else {
                // The map key becomes extId and the location's remoteId becomes lid.
                LocationItem(extId = key, lid = remoteId)
            }
            if (item != null) {
                items.add(item)
            }
        }
        if (items.isEmpty()) {
            throw TalnolorException("no locations given", null)
        }
        val request = DetailsRequest(
            64662,
            items,
            false)
        val frame = executeSingle(request, HciMethod.LOC_DETAILS)
        return frame.getStatusEntries()
    }

    suspend fun queryLocationSearch(maxResults: Int, isAll: Boolean): List<Location2> {
        val search = SearchRequest(null, false, isAll, null)
        // A maxResults of zero or below leaves maxCount as SearchRequest set it.
        if (maxResults > 0) {
            search.maxCount = maxResults
        }
        val request = createRequest(
            SubscriptionRequest(
                search,
                HciMethod.LOC_SEARCH))
        val response = execute(request)
        return extractLocations(response, false)
    }

    suspend fun queryMetaSearch(type: XModeQueryType, text: String?): List<Location2> {
        // The single META filter carries the query type as its string form. Unlike
        // queryLocationSearch, no result count is set here.
        val filters = listOf(
            RequestFilter(
                FilterType.META,
                value = type.toString()))
        val search = SearchRequest(filters, true, false, text)
        val request = createRequest(
            SubscriptionRequest(
                search,
                HciMethod.LOC_SEARCH))
        val response = execute(request)
        return extractLocations(response, false)
    }
}
