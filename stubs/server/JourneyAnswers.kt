// Stand-in for the journey-planning server's journey methods (HCI JOURNEY_DETAILS, JOURNEY_MATCH,
// JOURNEY_GEO_POS), for HciStubServer to call: runs of the stand-in's timetable, computed from the
// request (a journey id, a train's name or number, a map area and a time).
package de.talnolor.stubs

import de.talnolor.model.Product
import haf.LocationItem
import de.talnolor.utils.defaultClock
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import talnolor.BoundingBoxRequest
import talnolor.CommonData
import talnolor.GeoPoint
import talnolor.HciDateFormatter
import talnolor.HciDateParser
import talnolor.HciLocationType
import talnolor.HciProduct
import talnolor.Journey
import talnolor.JourneyDetailsRequest
import talnolor.JourneyDetailsResult
import talnolor.JourneyFilter
import talnolor.JourneyFilterMode
import talnolor.JourneyFilterType
import talnolor.JourneyGeoPosResult
import talnolor.JourneyMatchRequest
import talnolor.LineXmlHolder
import talnolor.RawStop

/**
 * The answers to the journey methods from [timetable]. A journey id is the one the stand-in hands
 * out on its boards and trips: line, trip (its place among the timetable's trips) and date,
 * separated by `|`. A trip runs every day; where it reports live times, those count for where it is.
 */
class JourneyAnswers(private val timetable: StubTimetable) {

    /** The product classes of the stand-in: a line's product is the bit of its place in the PRODUCTS filters. */
    private val productIds = timetable.serverInfo.productGroups.firstOrNull { it.name == "PRODUCTS" }?.filters?.map { it.id }.orEmpty()

    /**
     * `JOURNEY_DETAILS`: every stop of the trip the request's `jid` names, in running order, with
     * its planned times (no arrival at the first stop, no departure from the last) and the trip's
     * live times where the timetable has them; the journey goes towards its line's last stop. An id
     * that names no trip of the timetable is refused.
     */
    fun journeyDetails(request: JourneyDetailsRequest): JourneyDetailsResult {
        val (lineId, tripIndex, date) = request.jid.split('|').takeIf { it.size == 3 }
            ?: throw IllegalArgumentException("unknown journey ${request.jid}")
        val index = tripIndex.toIntOrNull() ?: -1
        timetable.trips.getOrNull(index)?.takeIf { it.line == lineId }
            ?: throw IllegalArgumentException("unknown journey ${request.jid}")
        val line = lineOf(index)
        val stops = line.stops.map { id -> timetable.stops.first { it.id == id } }
        return JourneyDetailsResult(
            journey = journey(index, request.date ?: date, 0) { stops.indexOf(it) },
            common = CommonData(locations = stops.map(::location), productList = listOf(product(line))),
        )
    }

    /**
     * `JOURNEY_MATCH`: the trips of the lines whose name, or the number at its end, is the request's
     * `input` (case and spaces aside), on its date (today when none), of the products its filter
     * keeps; with a station (`extId`) only those calling there, with a time only those there (at their
     * first stop, without station) from that time on; in time order. A number no line has finds none.
     */
    fun journeyMatch(request: JourneyMatchRequest): LineXmlHolder {
        val date = request.date ?: HciDateFormatter.formatDate(now().date)
        val wanted = request.input.orEmpty().lowercase().replace(" ", "")
        val from = request.time?.let { HciDateParser.parseTime(it)?.time }
        val products = products(request.filters)
        val found = timetable.trips.indices.mapNotNull { index ->
            val line = lineOf(index)
            val name = line.name.lowercase()
            if (wanted.isEmpty() || (name.replace(" ", "") != wanted && name.substringAfterLast(' ') != wanted)) return@mapNotNull null
            if (!products.all { it.intersects(Product(productClass(line).toUInt())) }) return@mapNotNull null
            val at = request.stationId?.let { id -> line.stops.indexOf(id).takeIf { it >= 0 } ?: return@mapNotNull null } ?: 0
            val time = LocalTime.parse(timetable.trips[index].times[at])
            if (from != null && time < from) return@mapNotNull null
            index to time
        }.sortedBy { it.second }.map { it.first }
        val lines = found.map(::lineOf).distinct()
        return LineXmlHolder(
            jnyL = found.map { index -> journey(index, date, lines.indexOf(lineOf(index))) { timetable.stops.indexOf(it) } },
            common = CommonData(locations = timetable.stops.map(::location), productList = lines.map(::product)),
        )
    }

    /**
     * `JOURNEY_GEO_POS`: the trips under way at the request's date and time (the current time when
     * it gives none) whose position lies in its `rect` and whose product its filter keeps, at most
     * `maxJny`. A trip's position lies on the straight line between the stop it left last and the
     * next one, as far along as the time between their (live, else planned) times has gone; at a
     * stop it is that stop.
     */
    fun journeyGeoPos(request: BoundingBoxRequest): JourneyGeoPosResult {
        val now = now()
        val date = request.date ?: HciDateFormatter.formatDate(now.date)
        val at = (request.time?.let { HciDateParser.parseTime(it)?.time } ?: now.time).toSecondOfDay()
        val products = products(request.items)
        val rect = request.rect
        val running = timetable.trips.indices.mapNotNull { index ->
            val line = lineOf(index)
            if (!products.all { it.intersects(Product(productClass(line).toUInt())) }) return@mapNotNull null
            val position = position(index, at) ?: return@mapNotNull null
            val inside = position.x in rect.lowerLeft.x..rect.upperRight.x && position.y in rect.lowerLeft.y..rect.upperRight.y
            if (inside) index to position else null
        }.let { found -> request.maxJourneys?.takeIf { it > 0 }?.let { found.take(it) } ?: found }
        val lines = running.map { lineOf(it.first) }.distinct()
        return JourneyGeoPosResult().apply {
            jnyL = running.map { (index, position) ->
                journey(index, date, lines.indexOf(lineOf(index)), position) { timetable.stops.indexOf(it) }
            }
            common = CommonData(locations = timetable.stops.map(::location), productList = lines.map(::product))
            this.date = date
            time = HciDateFormatter.formatTime(LocalTime.fromSecondOfDay(at), true)
        }
    }

    /** Where trip [index] is at [second] of the day; null when it has not started or has ended. */
    private fun position(index: Int, second: Int): GeoPoint? {
        val trip = timetable.trips[index]
        val stops = lineOf(index).stops.map { id -> timetable.stops.first { it.id == id } }
        val times = trip.times.indices.map { i -> LocalTime.parse(trip.real.getOrNull(i) ?: trip.times[i]).toSecondOfDay() }
        if (second < times.first() || second > times.last()) return null
        val next = times.indexOfFirst { it >= second }
        if (times[next] == second || next == 0) return GeoPoint(stops[next].x, stops[next].y)
        val from = stops[next - 1]
        val to = stops[next]
        val part = (second - times[next - 1]).toDouble() / (times[next] - times[next - 1])
        return GeoPoint(from.x + ((to.x - from.x) * part).toInt(), from.y + ((to.y - from.y) * part).toInt())
    }

    /**
     * The HCI journey of trip [index] on [date]: its product [productIndex], its stops in running
     * order (their places in the answer's locations by [locationIndex]) with planned and live times,
     * and its [position] when given.
     */
    private fun journey(index: Int, date: String, productIndex: Int, position: GeoPoint? = null, locationIndex: (StubTimetable.Stop) -> Int): Journey {
        val trip = timetable.trips[index]
        val line = lineOf(index)
        val stops = line.stops.map { id -> timetable.stops.first { it.id == id } }
        val last = stops.size - 1
        return Journey(
            jid = "${line.id}|$index|$date",
            date = date,
            prodX = productIndex,
            dirTxt = stops.last().name,
            pos = position,
            stopL = stops.indices.map { i ->
                val planned = hhmmss(trip.times[i])
                val real = trip.real.getOrNull(i)?.let(::hhmmss)
                RawStop(
                    locX = locationIndex(stops[i]),
                    idx = i,
                    aProdX = productIndex.takeIf { i > 0 },
                    dProdX = productIndex.takeIf { i < last },
                    aTimeS = planned.takeIf { i > 0 },
                    aTimeR = real.takeIf { i > 0 },
                    dTimeS = planned.takeIf { i < last },
                    dTimeR = real.takeIf { i < last },
                )
            },
        )
    }

    private fun lineOf(index: Int): StubTimetable.Line = timetable.lines.first { it.id == timetable.trips[index].line }

    private fun location(stop: StubTimetable.Stop) =
        LocationItem(coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, name = stop.name, type = HciLocationType.S)

    private fun product(line: StubTimetable.Line) = HciProduct(name = line.name, category = line.product, cls = productClass(line))

    /** The product classes the request's product filters ask for. */
    private fun products(filters: List<JourneyFilter>): List<Product> =
        filters.filter { it.type == JourneyFilterType.PROD && it.mode == JourneyFilterMode.BIT }.map { Product.parse(it.value.orEmpty()) }

    private fun productClass(line: StubTimetable.Line): Int =
        productIds.indexOf(line.product).let { if (it < 0) 0 else 1 shl it }

    private fun now() = defaultClock.now().toLocalDateTime(TimeZone.currentSystemDefault())

    private fun hhmmss(time: String): String = time.replace(":", "") + "00"
}
