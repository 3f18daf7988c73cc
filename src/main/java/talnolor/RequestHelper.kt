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
    /**
     * Locations, places to avoid, direction, the search settings (those of the request options,
     * then the change times the params set) and all filters (those of the params and of the
     * options) of a connection search.
     */
    fun applyOptions(locations: TripSearchRequest, options: TripSearchRequest) {
        applyIntervalPushOptions(locations, options)
        locations.antiViaLocL = requestParams.antiViaLocations.filterNotNull().map { AntiViaLocation(HciLocationMapper.map(it)) }
        optionsHandlers.applyOptions(TripSearchJourneyOptions(options))
        // -1 leaves the server's own change times.
        if (requestParams.minChangeTime >= 0) {
            options.minChgTime = requestParams.minChangeTime
        }
        if (requestParams.maxChangeTime >= 0) {
            options.maxChgTime = requestParams.maxChangeTime
        }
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

/** The search settings of a trip search request, as the request options set them ([FilterCallbacks.applyOptions]). */
private class TripSearchJourneyOptions(private val request: TripSearchRequest) : JourneyOptions {
    override fun setLowCost(lowCost: Boolean) {
        request.economic = lowCost
    }

    override fun setMinChangeTime(minutes: Int) {
        request.minChgTime = minutes
    }

    /** The change times stretched to [percent] of their usual length. */
    override fun setChangeSpeed(percent: Int) {
        request.extChgTime = percent
    }

    override fun setAdditionalChangeTime(minutes: Int) {
        request.supplChgTime = minutes
    }

    override fun setMaxChangeCount(count: Int) {
        request.maxChg = count
    }

    override fun enableUnsharpSearch() {
        request.ushrp = true
    }

    override fun setTransferSpeed(speed: TransferSpeed) {
        request.chgTimeProfile = if (speed == TransferSpeed.SLOW) ChgTimeProfile.SLOW else ChgTimeProfile.STD
    }
}
