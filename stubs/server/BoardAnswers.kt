// Stand-in for the journey-planning server's station board (HCI STATION_BOARD), for HciStubServer to
// call: the departures from or arrivals at a stop, computed from the request and the stand-in's
// timetable (lines, and their trips running every day).
package de.talnolor.stubs

import de.talnolor.model.Product
import haf.LocationItem
import talnolor.BoardType
import talnolor.CommonData
import talnolor.GeoPoint
import talnolor.HciBoardJourney
import talnolor.HciBoardStop
import talnolor.HciDateFormatter
import talnolor.HciDateParser
import talnolor.HciLocationType
import talnolor.HciProduct
import talnolor.JourneyFilterMode
import talnolor.JourneyFilterType
import talnolor.StationBoardRequest
import talnolor.StationBoardResult
import de.talnolor.utils.defaultClock
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The answer to `STATION_BOARD` from [timetable]. Hooked into HciStubServer.answer's `when`.
 */
class BoardAnswers(private val timetable: StubTimetable) {

    /** The product classes of the stand-in: a line's product is the bit of its place in the PRODUCTS filters. */
    private val productIds = timetable.serverInfo.productGroups.firstOrNull { it.name == "PRODUCTS" }?.filters?.map { it.id }.orEmpty()

    private class Call(val line: StubTimetable.Line, val trip: Int, val stop: StubTimetable.Stop, val time: LocalTime, val real: LocalTime?)

    /**
     * The trips calling at the request's stop (the stop whose QR sign carries the request's
     * `qrCode` when it has one, none when no stop does; every stop when it names none) on or after its time
     * (within `dur` minutes when set): leaving it for a departure board (not at their last stop),
     * reaching it for an arrival board (not at their first). Only trips that also call at `dirLoc`
     * (after the stop when departing, before it when arriving) and whose product is in the request's
     * product filter are kept; ordered by time, at most `maxJny`. Each journey carries its line as
     * product, its last stop as direction and its planned time at the stop, and its live time there
     * where the timetable has one.
     */
    fun stationBoard(request: StationBoardRequest): StationBoardResult {
        val departures = request.type == BoardType.DEP
        val now = defaultClock.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val date = request.date ?: HciDateFormatter.formatDate(now.date)
        val from = request.time?.let { HciDateParser.parseTime(it)?.time } ?: LocalTime(0, 0)
        val until = request.duration.takeIf { it > 0 }?.let { from.toSecondOfDay() + it * 60 }
        val stations = request.qrCode?.let { code -> timetable.stops.filter { it.qrCode == code } }
            ?: request.stationLocation?.let { listOfNotNull(find(it)) } ?: timetable.stops
        val direction = request.dirLoc?.let { find(it) }
        val products = request.journeyFilters
            .filter { it.type == JourneyFilterType.PROD && it.mode == JourneyFilterMode.BIT }
            .map { Product.parse(it.value.orEmpty()) }

        val calls = timetable.trips.withIndex().flatMap { (index, trip) ->
            val line = timetable.lines.first { it.id == trip.line }
            line.stops.indices.mapNotNull { at ->
                val stop = stations.firstOrNull { it.id == line.stops[at] } ?: return@mapNotNull null
                val rest = if (departures) line.stops.drop(at + 1) else line.stops.take(at)
                if (rest.isEmpty() || (direction != null && direction.id !in rest)) return@mapNotNull null
                Call(line, index, stop, LocalTime.parse(trip.times[at]), trip.real.getOrNull(at)?.let(LocalTime::parse))
            }
        }.filter { call ->
            call.time >= from && (until == null || call.time.toSecondOfDay() <= until) &&
                products.all { it.intersects(Product(productClass(call.line).toUInt())) }
        }.sortedWith(compareBy({ it.time }, { it.line.name })).take(request.maxJourneys)

        val boardStops = calls.map { it.stop }.distinct()
        val lines = calls.map { it.line }.distinct()
        val journeys = calls.map { call ->
            val time = HciDateFormatter.formatTime(call.time, true)
            val real = call.real?.let { HciDateFormatter.formatTime(it, true) }
            HciBoardJourney(
                jid = "${call.line.id}|${call.trip}|$date",
                date = date,
                productIndex = lines.indexOf(call.line),
                directionText = timetable.stops.first { it.id == call.line.stops.last() }.name,
                stop = HciBoardStop(
                    locationIndex = boardStops.indexOf(call.stop),
                    departureTime = time.takeIf { departures },
                    arrivalTime = time.takeIf { !departures },
                    departureRealTime = real.takeIf { departures },
                    arrivalRealTime = real.takeIf { !departures },
                ),
            )
        }
        return StationBoardResult(
            type = request.type,
            journeys = journeys,
            common = CommonData(
                locations = boardStops.map { stop ->
                    LocationItem(coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, name = stop.name, type = HciLocationType.S)
                },
                productList = lines.map { HciProduct(name = it.name, category = it.product, cls = productClass(it)) },
            ),
        )
    }

    private fun productClass(line: StubTimetable.Line): Int =
        productIds.indexOf(line.product).let { if (it < 0) 0 else 1 shl it }

    /** The stop a request's location names: by its id, else by its name. */
    private fun find(location: LocationItem): StubTimetable.Stop? =
        timetable.stops.firstOrNull { it.id == location.extId || it.id == location.lid }
            ?: timetable.stops.firstOrNull { it.name == location.name }
}
