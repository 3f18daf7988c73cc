package talnolor

import de.talnolor.model.LocationType
import de.talnolor.model.StationTable2
import de.talnolor.model.StationTableSearchResult
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Loads station boards from the journey-planning server: turns a [StationTableRequest] into an HCI
 * StationBoard request (station, date and time, departures or arrivals, direction, products,
 * number of journeys) and the answer into a [StationTable2] through [StationTableLoader2].
 */
class HciStationTableRepository(configuration: ApiConfiguration) : HciClient(configuration) {

    /** Where boards are searched: this repository. */
    val dataSource: HciStationTableRepository
        get() = this

    /** A board searched for [request], as a search result. */
    suspend fun search(request: StationTableRequest): StationTableSearchResult = StationTableSearchResult(load(request))

    suspend fun load(request: StationTableRequest): StationTable2 {
        val time = request.requestTime ?: DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val board = StationBoardRequest().apply {
            // Without a station (or with a dummy one) the server is asked for all departures.
            stationLocation = request.location?.takeIf { it.type != LocationType.DUMMY }?.let(HciLocationMapper::map)
            dirLoc = request.directions.firstOrNull()?.let(HciLocationMapper::map)
            date = HciDateFormatter.formatDate(time.date)
            this.time = HciDateFormatter.formatTime(time.time, true)
            type = if (request.isDeparture) BoardType.DEP else BoardType.ARR
            request.options?.let { products ->
                journeyFilters = listOf(JourneyFilter(JourneyFilterType.PROD, JourneyFilterMode.BIT, products.toString()))
            }
            if (request.count > 0) {
                maxJourneys = request.count
            }
            qrCode = request.qrCode
        }
        val response = executeAll(SubscriptionRequest(board, RequestType.STATION_BOARD))
        checkResult(response)
        return StationTableLoader2(request, response).load()
    }

    /**
     * A board's [journey] completed with its whole run from the server (`JOURNEY_DETAILS`, by the
     * journey's id); a journey without id, or one the server has no run for, stays as it is.
     */
    suspend fun fixJourney(journey: de.talnolor.model.Journey): de.talnolor.model.Journey {
        val jid = journey.handle?.jid ?: return journey
        val response = executeAll(SubscriptionRequest(JourneyDetailsRequest(jid), RequestType.JOURNEY_DETAILS))
        checkResult(response)
        val result = response.elements.firstOrNull()?.result as? JourneyDetailsResult
        val hci = result?.journey ?: return journey
        return JourneyRepository.toJourney(hci, result.common ?: CommonData(), journey)
    }

    companion object {
        /**
         * Whether a board searched from a history entry brings that entry up to date
         * ([HistoryUpdate]); off unless set.
         */
        @JvmField
        var applyHistoryUpdates: Boolean = false
    }
}
