/*
 * Builds a StationTable2 from the first element of an API response. When that element is a
 * StationBoardResult with common data, each journey becomes an entry with a cancel or in-time
 * state, a direction, a stop time and parsed attribute messages. Otherwise the table has no
 * entries.
 */
package talnolor

import de.talnolor.model.LocationType
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTableEntry as Product
import de.talnolor.model.StationTable2

class StationTableLoader2(private val request: StationTableRequest, private val query: ApiResponse) {
    fun load(): StationTable2 {
        val request = request
        val isAllDeparturesQuery = request.location.let { it == null || it.type == LocationType.DUMMY }
        val stationBoard = query.elements.firstOrNull()?.result as? StationBoardResult
        // The board's type overrides the request's flag. The flag is used only when the first
        // element is missing or not a StationBoardResult.
        val isDepartureRequest = if (stationBoard != null) stationBoard.type == BoardType.DEP else request.isDeparture
        val mappedJourneys = stationBoard?.journeys?.mapNotNull ip@ { hciJourney ->
            val commonData = stationBoard.common ?: return@ip null
            val basicJourney = hciJourney.toJourney(commonData)

            // Any unreachable or cancelled stop, or a cancelled journey, yields CANCEL. A null
            // stop passes all four stop checks, so only isCancelled can then make it CANCEL.
            val state = if (hciJourney.stop?.departureReachable == false) {
                ProblemState.CANCEL
            } else if (hciJourney.stop?.arrivalReachable == false || hciJourney.stop?.departureCancelled == true || hciJourney.stop?.arrivalCancelled == true) {
                ProblemState.CANCEL
            } else if (hciJourney.isCancelled) {
                ProblemState.CANCEL
            } else {
                ProblemState.IN_TIME
            }

            val journeyWithState = basicJourney.copy(problemState = state)
            // This local shadows the request parameter. The direction text goes to direction on
            // arrival boards and to newDirection on departure boards, and the other field is null.
            val request = hciJourney.directionText
            val journeyDirection = journeyWithState.copy(
                direction = if (!isDepartureRequest) request else null,
            )
            val newDirection = if (isDepartureRequest) request else null
            val journeyDirection2 = journeyDirection.copy(
                newDirection = newDirection,
            )
            val stop = hciJourney.stop
            Assertions.check(stop, StopRequirement(1))
            val builder = StopBuilder(stop, commonData, hciJourney.isRealtime())
            // The same departure flag that chose the direction field also picks which side of the
            // stop the time is built from.
            if (isDepartureRequest) {
                builder.useDeparture()
            } else {
                builder.useArrival()
            }
            builder.includeDetails = false
            builder.includeRealtime = false
            val time = builder.build()
            val attributeCode = hciJourney.attributeCode
            Assertions.checkText(attributeCode)
            Product(journeyDirection2, stop = time, messages = AttributeParser.parse(attributeCode))
        }.orEmpty()
        /** Without a location or with a dummy one, the request takes the location of the first entry's stop. */
        val initialRequest = if (isAllDeparturesQuery && mappedJourneys.isNotEmpty()) {
            // Every field except location is copied from the original request. With no entries,
            // the original request is kept even when its location is missing or a dummy.
            StationTableRequest(
                mappedJourneys.first().stop.location,
                request.requestTime,
                request.isDeparture,
                request.options,
                request.directions,
                request.extended,
                request.text,
                request.journey,
                request.stop,
                request.count,
            )
        } else request

        // Attributes are mapped only when the board has both an attributes group and common data.
        // Otherwise they are empty.
        val attributeMapperResults = stationBoard?.attributes?.let { attributesGroup ->
            stationBoard.common?.let { AttributeMapper.toAttributes(attributesGroup, it) }
        }.orEmpty()

        return StationTable2(
            request = initialRequest,
            isDeparture = isDepartureRequest,
            products = mappedJourneys,
            attributes = attributeMapperResults,
        )
    }
}
