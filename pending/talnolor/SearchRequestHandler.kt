/*
 * Builds and runs the trip, on-trip, partial and reconstruction searches on top of HciClient. Each
 * search first asks optionsHandlersProvider for FilterCallbacks built from the request parameters.
 * It passes them to a request builder and to buildOptions, then wraps the request in a
 * SubscriptionRequest of the matching RequestType. searchJourneys, searchPartial and
 * reconstructJourney execute the request, run checkResult on the response and then parse it; the
 * first two parse on the background dispatcher. checkResult can let a failed result through when
 * fallbackEnabled is set.
 */
package talnolor

import de.talnolor.model.ClientContext
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.utils.defaultClock

class SearchRequestHandler(
    configuration: ApiConfiguration,
    private val optionsHandlersProvider: suspend ConnectionRequestParams.() -> FilterCallbacks
) : HciClient(configuration) {

    private companion object {
        /**
         * Version names for which searchPartial leaves out the GIS and journey filter lists and
         * gives searchWindow (720) and minChangeTime (0) fixed values.
         */
        val DB_VERSIONS = arrayOf(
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
            "DB.R22.08.a"
        )
    }

    /**
     * Defaults to false, so every ResultException from the base check propagates until a caller
     * turns this on.
     */
    var fallbackEnabled = false

    /**
     * Delegates to the base check. With fallbackEnabled set, a failure returns normally only when
     * the response wrapper holds a trip, on-trip or partial search result.
     */
    override fun checkResult(hciResult: ApiResponse) {
        try {
            super.checkResult(hciResult)
        } catch (e: ResultException) {
            if (!fallbackEnabled) {
                throw e
            }

            // With the fallback enabled, an error is ignored as long as the response still carries a search result
            val responseWrapper = CollectionsUtils.getResponseWrapper(hciResult.results)
            // takeIf turns any other result type, or a missing wrapper, into null, which sends the
            // when below to rethrow the original exception.
            val data = responseWrapper?.result.takeIf {
                it is TripSearchResult || it is SearchOnTripResult || it is PartialSearchResult
            }

            when (data) {
                is TripSearchResult -> TripSearchResultWrapper(data)
                is SearchOnTripResult -> SearchOnTripResultWrapper(data)
                is PartialSearchResult -> PartialSearchResultWrapper(data)
                else -> throw e
            }
        }
    }

    /**
     * searchConnection, searchTrip and searchPartial all send the same fixed 0x7ffb value; only
     * the filters created from optionsHandlers differ between requests.
     */
    fun buildOptions(optionsHandlers: FilterCallbacks) : RequestOptions {
        return RequestOptions(0x7ffb, optionsHandlers.createFilters())
    }

    /**
     * Builds a SEARCH_ON_TRIP request but does not send it; searchJourneys executes it.
     */
    suspend fun searchConnection(requestParams: ConnectionRequestParams): SubscriptionRequest {
        val optionsHandlers = optionsHandlersProvider(requestParams)
        val builder = ConnectionRequestBuilder(requestParams, optionsHandlers)

        val request = ConnectionRequestData(null).apply {
            // The journey fields below are set after the builder runs, so they take precedence
            // over any values it wrote to this request.
            builder.build(this, this)
            // With a journey, the search starts at its first stop: the stops' date and the first
            // stop's time are combined into one date-time, then formatted into a TimedLocation of
            // type DEP.
            requestParams.journey?.let { journey ->
                this.journeyId = journey.handle?.jid
                this.searchMode = SearchOnTripMode.JI
                val stops = journey.stops
                requirePresent(stops) { "Journey has no stops" }
                val firstStop = CollectionsUtils.firstOrNull(stops)
                requirePresent(firstStop) { "Journey has no first stop" }
                val stopsDate = stops.date
                requirePresent(stopsDate) { "Journey has no date" }
                val dateTime = DateTimeConverter.combine(stopsDate, firstStop.time)
                val location = LocationConverter.toHciLocation(firstStop.location)
                val date = LocationMapper.formatDate(dateTime.date)
                val time = LocationMapper.formatTime(dateTime.time, true)
                this.locationData = TimedLocation().apply {
                    this.loc = location
                    this.date = date
                    this.time = time
                    this.type = TimedLocationType.DEP
                }
            }
            // Runs with or without a journey, passing false where reconstructJourney passes its
            // extended flag.
            this.outReconList = LocationMapper.toDayEntries(requestParams, false)
        }

        return SubscriptionRequest(request, RequestType.SEARCH_ON_TRIP, buildOptions(optionsHandlers))
    }

    /**
     * Builds a TRIP_SEARCH request but does not send it; context goes to TripSearchRequestBuilder
     * unchanged.
     */
    suspend fun searchTrip(requestParams: ConnectionRequestParams, context: String): SubscriptionRequest {
        val optionsHandlers = optionsHandlersProvider(requestParams)
        val nCalculation = TripSearchRequestBuilder(requestParams, optionsHandlers, context).build()
        return SubscriptionRequest(nCalculation, RequestType.TRIP_SEARCH, buildOptions(optionsHandlers))
    }

    /**
     * Builds and executes a partial search around one section of connection, starting from that
     * section's start or end context, and returns the parsed Journey.
     */
    suspend fun searchPartial(
        requestParams: ConnectionRequestParams,
        connection: Connection,
        sectionIndex: Int,
        fromStart: Boolean,
        resultCount: Int
    ): Journey? {
        val optionsHandlers = optionsHandlersProvider(requestParams)
        val builder = ConnectionRequestBuilder(requestParams, optionsHandlers)

        val contexts = connection.getSection(sectionIndex).getPartialSearchContexts()
        // fromStart picks the start or end context of the section; a missing one aborts with
        // TalnolorException before any request is sent.
        val ctx = (if (fromStart) {
            contexts.startContext
        } else {
            contexts.endContext
        } ?: throw TalnolorException("Partial search not possible for this consection", null))
        val request = PartialSearchRequest(PartialSearchInput(PartialSearchContext(ctx, resultCount), 2)).apply {
            // The version restrictions are registered before builder.build fills the request;
            // DB_VERSIONS controls four omitted lists and two overridden values, while
            // includeRealtime and psRetReconL use their own version lists.
            VersionRestrictions.omitFor(this::gisFltrL, *DB_VERSIONS)
            VersionRestrictions.omitFor(this::gisLocL, *DB_VERSIONS)
            VersionRestrictions.omitFor(this::gisPrefLocL, *DB_VERSIONS)
            VersionRestrictions.omitFor(this::jnyFltrL, *DB_VERSIONS)
            VersionRestrictions.overrideFor(this::searchWindow, 720, *DB_VERSIONS)
            VersionRestrictions.overrideFor(this::minChangeTime, 0, *DB_VERSIONS)
            VersionRestrictions.overrideFor(this::includeRealtime, false, "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")
            VersionRestrictions.omitFor(this::psRetReconL, "RMV.10", "RMV.11", "RMV.12")
            builder.build(null, this)

            // A fresh ConnectionRequestParams that carries only the connection's
            // reconstructionContext supplies the day entries, so no other field of requestParams
            // affects them.
            this.psOutReconL = LocationMapper.toDayEntries(
                ConnectionRequestParams(reconstructionContext = connection.reconstructionContext),
                false
            )
        }

        val response = executeAll(
            SubscriptionRequest(request, RequestType.PARTIAL_SEARCH, buildOptions(optionsHandlers))
        )
        // A failed response throws here, before parsing, unless fallbackEnabled lets it through.
        checkResult(response)
        return withContext(CoroutineDispatchers.background) {
            ParseResult(response)
        }
    }

    /**
     * Rebuilds one journey from either a reconstruction context or an external trip id, and
     * returns null when the result holds no connections.
     */
    suspend fun reconstructJourney(
        requestParams: ConnectionRequestParams,
        extended: Boolean,
        requestContext: ClientContext?
    ): Journey? {
        val remLoc = requestParams.reconstructionContext
        val tripExId = requestParams.externalTripId
        // At least one identifier is required; when both are given, a non-empty externalTripId
        // takes precedence.
        if (remLoc == null && tripExId == null) {
            throw IllegalArgumentException("parameter may not be null")
        }
        val request = ReconstructionParams().apply {
            // An empty externalTripId is treated like a missing one, so the day entries from
            // requestParams are sent instead. An empty id with a null context passes the check
            // above and still reaches this branch.
            if (tripExId == null || tripExId.isEmpty()) {
                this.outReconList = LocationMapper.toDayEntries(requestParams, extended)
            } else {
                this.externalTripId = tripExId
            }
        }
        // The request is created and executed in separate steps so that headers from
        // requestContext can be attached in between; no options are passed.
        val reconstructionRequest = createRequest(
            SubscriptionRequest(request, RequestType.RECONSTRUCTION)
        )
        requestContext?.let { RequestHeaders.attach(reconstructionRequest, it.id, it.name, it.value) }
        val response = execute(reconstructionRequest)
        checkResult(response)
        // A missing wrapper or a result of another type yields null, and the method then returns
        // null.
        val result = CollectionsUtils.getResponseWrapper(response.results)?.result as? ReconstructionResult
        if (result != null && result.connections.isNotEmpty()) {
            // Only the first connection becomes a Journey; the scroll contexts, common data and
            // timestamp come from the result, along with the current clock time.
            val connection = result.connections[0]
            val commonData = result.common
            checkPresent(commonData)
            return createJourney(
                result.scrollBackContext,
                result.scrollForwardContext,
                connection,
                commonData,
                result.timestamp,
                true,
                defaultClock.now()
            )
        }
        return null
    }

    /**
     * && binds tighter than ||, so ALTERNATIVES always goes to searchTrip, even when a journey is
     * set. Any other type goes to searchTrip only when both reconstructionContext and journey are
     * null; otherwise searchConnection builds the request.
     */
    suspend fun searchJourneys(requestParams: ConnectionRequestParams, context: String): Journey? {
        val request = if (requestParams.requestType == RequestType3.ALTERNATIVES ||
            requestParams.reconstructionContext == null && requestParams.journey == null
        ) {
            searchTrip(requestParams, context)
        } else {
            searchConnection(requestParams)
        }
        val response = executeAll(request)
        checkResult(response)

        return withContext(CoroutineDispatchers.background) {
            ParseSearchResult(response)
        }
    }
}
