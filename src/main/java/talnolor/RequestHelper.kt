package talnolor

import java.util.ArrayList

/**
 * Fills a [TripSearchRequest] from the connection params and the search's option handlers. The
 * first request given receives the locations, the second the search options and filters; callers
 * pass the same request for both.
 */
class RequestHelper(
    val requestParams: ConnectionRequestParams,
    val optionsHandlers: FilterCallbacks
) {
    /** Locations, direction and all filters (those of the params and of the options) of a connection search. */
    fun applyOptions(locations: TripSearchRequest, options: TripSearchRequest) {
        applyIntervalPushOptions(locations, options)
        val journeyFilters = ArrayList(options.jnyFltrL)
        val gisFilters = ArrayList(options.gisFltrL)
        JourneyFilterMapper.addFilters(journeyFilters, requestParams, optionsHandlers)
        optionsHandlers.addOptionFilters(journeyFilters, gisFilters)
        options.jnyFltrL = journeyFilters
        options.setGisFltrL(gisFilters)
    }

    /** Locations and direction only: an interval push subscription takes its filters separately. */
    fun applyIntervalPushOptions(locations: TripSearchRequest, options: TripSearchRequest) {
        // A missing start or target leaves its list empty.
        locations.depLocL = listOfNotNull(requestParams.start).map { HciLocationMapper.map(it) }
        locations.arrLocL = listOfNotNull(requestParams.targetLocation).map { HciLocationMapper.map(it) }
        locations.setViaLocL(ArrayList(requestParams.viaLocations.filterNotNull().map { ViaLoc(HciLocationMapper.map(it)) }))
        options.outFrwd = requestParams.isDeparture
    }
}
