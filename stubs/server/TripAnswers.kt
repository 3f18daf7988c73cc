// Stand-in for the journey-planning server's trip search (HCI TRIP_SEARCH, SEARCH_ON_TRIP, RECONSTRUCTION, PARTIAL_SEARCH), for HciStubServer to
// call: the connections between two stops, direct or with one change, computed from the request and
// the stand-in's timetable (lines, and their trips running every day of its timetable period).
package de.talnolor.stubs

import de.talnolor.model.Product
import haf.LocationItem
import talnolor.CommonData
import talnolor.ConSection
import talnolor.Days
import talnolor.Connection
import talnolor.GeoPoint
import talnolor.HciDateFormatter
import talnolor.HciDateParser
import talnolor.HciLocationType
import talnolor.HciProduct
import talnolor.Journey
import talnolor.JourneyFilter
import talnolor.JourneyFilterMode
import talnolor.JourneyFilterType
import talnolor.RawAccessibility
import talnolor.RawBikeInfo
import talnolor.RawStop
import talnolor.Reconnection
import talnolor.ReconstructionParams
import talnolor.ReconstructionResult
import talnolor.SearchOnTripRequest
import talnolor.SearchOnTripResult
import talnolor.SectionType
import talnolor.TripSearchRequest
import talnolor.TripSearchResult
import de.talnolor.utils.defaultClock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalTime
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The answers to `TRIP_SEARCH`, `SEARCH_ON_TRIP` and `RECONSTRUCTION` from [timetable]. Hooked into HciStubServer.answer's `when`.
 */
internal class TripAnswers(private val timetable: StubTimetable) {

    /** The product classes of the stand-in: a line's product is the bit of its place in the PRODUCTS filters. */
    private val tariffs = TariffAnswers(timetable.stops)

    private val productIds = timetable.serverInfo.productGroups.firstOrNull { it.name == "PRODUCTS" }?.filters?.map { it.id }.orEmpty()

    /** One ride on a trip of [line] from its stop [from] to its stop [to] (places in the line's stop list). */
    private class Leg(val line: StubTimetable.Line, val trip: Int, val times: List<LocalTime>, val from: Int, val to: Int) {
        val departure get() = times[from]
        val arrival get() = times[to]
        val fromStop get() = line.stops[from]
        val toStop get() = line.stops[to]
    }

    private class Trip(val legs: List<Leg>) {
        val departure get() = legs.first().departure
        val arrival get() = legs.last().arrival

        /** Whether [other] leaves no earlier, arrives no later and changes no more often, and is not the same. */
        fun isBeatenBy(other: Trip): Boolean =
            other !== this && other.departure >= departure && other.arrival <= arrival && other.legs.size <= legs.size &&
                (other.departure > departure || other.arrival < arrival || other.legs.size < legs.size)
    }

    /**
     * The connections of one day between the request's first start and destination stop: each trip
     * riding from one to the other, and each pair of trips changing at a stop they share (the second
     * leaving there no earlier than the first arrives; for each first ride only the first such second
     * one, unless the request's `maxChg` is 0), of the products the request's product filter leaves in; none that another connection
     * beats (leaving no earlier, arriving no later, changing no more often), ordered by departure.
     *
     * A new search (no `ctxScr`) gives the `numF` connections leaving at or after the asked time
     * (`outFrwd`), or arriving at or before it, with `numB` earlier ones before them; a search with
     * the context of an earlier answer's `outCtxScrF` or `outCtxScrB` gives the `numF` connections
     * after, or before, that answer.
     */
    fun tripSearch(request: TripSearchRequest): TripSearchResult {
        val now = defaultClock.now().toLocalDateTime(TimeZone.currentSystemDefault())
        // The app writes the date with or without dashes (yyyy-MM-dd, yyyyMMdd); answers carry it in the HCI form.
        val date = request.outDate?.replace("-", "") ?: HciDateFormatter.formatDate(now.date)
        val time = request.outTime?.let { HciDateParser.parseTime(it)?.time } ?: now.time
        val from = request.depLocL.firstOrNull()?.let { find(it) } ?: throw IllegalArgumentException("no start")
        val to = request.arrLocL.firstOrNull()?.let { find(it) } ?: throw IllegalArgumentException("no destination")
        val products = products(request.jnyFltrL)

        val all = connections(from, to, products, onTrip = null, maxChanges = request.maxChg)

        val count = request.numF.coerceAtLeast(1)
        val context = request.ctxScr
        val (start, end) = when {
            context?.startsWith("F|") == true -> context.substring(2).toInt().let { it to it + count }
            context?.startsWith("B|") == true -> context.substring(2).toInt().let { it - count to it }
            request.outFrwd -> all.indexOfFirst { it.departure >= time }.let { if (it < 0) all.size else it }
                .let { it - request.numB.coerceAtLeast(0) to it + count }
            else -> (all.indexOfLast { it.arrival <= time } + 1).let { it - count to it }
        }
        return answer(all, start, end, date)
    }

    /**
     * The answer to `SEARCH_ON_TRIP` (search-on-trip mode JI): the connections that ride on the trip
     * its `jid` names (as this stand-in hands them out: line, trip, date) from the request's start
     * (the trip's first stop when it names none) to its destination, directly or with one change,
     * of the products its filter leaves in; the first `numF` of them by departure.
     */
    fun searchOnTrip(request: SearchOnTripRequest): SearchOnTripResult {
        val (lineId, tripIndex, date) = request.jid?.split('|')?.takeIf { it.size == 3 } ?: throw IllegalArgumentException("no journey")
        val trip = timetable.trips.getOrNull(tripIndex.toInt())?.takeIf { it.line == lineId } ?: throw IllegalArgumentException("unknown journey")
        val from = request.depLocL.firstOrNull()?.let { find(it) }
            ?: timetable.stops.first { it.id == timetable.lines.first { it.id == trip.line }.stops.first() }
        val to = request.arrLocL.firstOrNull()?.let { find(it) } ?: throw IllegalArgumentException("no destination")
        val all = connections(from, to, products(request.jnyFltrL), onTrip = tripIndex.toInt())
        return answer(all, 0, request.numF.coerceAtLeast(1), date).let {
            SearchOnTripResult(it.outConL, it.outCtxScrB, it.outCtxScrF, it.common, it.fpB, it.fpE)
        }
    }

    /**
     * The answer to `RECONSTRUCTION`: the connection its first context names (as [answer] hands
     * them out: the rides `line|trip|from|to`, then the date, joined by `#`), rebuilt from the timetable.
     */
    fun reconstruction(request: ReconstructionParams): ReconstructionResult {
        val key = request.outReconList.firstOrNull()?.context?.split("#") ?: throw IllegalArgumentException("no trip")
        return answer(listOf(Trip(legs(key))), 0, 1, key.last()).let { ReconstructionResult(it.outConL, common = it.common, fpB = it.fpB, fpE = it.fpE) }
    }

    /** The rides of a connection's key (see [reconstruction]). */
    private fun legs(key: List<String>) = key.dropLast(1).map { it.split("|") }.map { (line, trip, from, to) ->
        Leg(timetable.lines.first { it.id == line }, trip.toInt(), timetable.trips[trip.toInt()].times.map { LocalTime.parse(it) }, from.toInt(), to.toInt())
    }

    /**
     * The answer to `PARTIAL_SEARCH`: the connection `psOutReconL` names, its rides up to the stop its
     * context names kept, and from there to its destination each connection of [connections] leaving no
     * earlier than the kept rides arrive: the `numF` leaving before its own ride from there ("B|stop"),
     * or after it ("F|stop").
     */
    fun partialSearch(request: talnolor.PartialSearchRequest): talnolor.PartialSearchResult {
        val key = request.psOutReconL.firstOrNull()?.context?.split("#") ?: throw IllegalArgumentException("no trip")
        val legs = legs(key)
        val (direction, stop) = request.psCtx.split("|")
        val index = legs.indexOfFirst { it.fromStop == stop || timetable.stops.first { s -> s.id == it.fromStop }.name == stop }
        require(index >= 0) { "stop not on the trip" }
        val kept = legs.take(index)
        val found = connections(timetable.stops.first { it.id == legs[index].fromStop }, timetable.stops.first { it.id == legs.last().toStop }, emptyList(), null)
            .filter { kept.isEmpty() || it.departure >= kept.last().arrival }
        val own = legs[index].departure
        val page = if (direction == "B") found.filter { it.departure < own }.takeLast(request.numF) else found.filter { it.departure > own }.take(request.numF)
        return answer(page.map { Trip(kept + it.legs) }, 0, page.size, key.last()).let { talnolor.PartialSearchResult(it.outConL, common = it.common, fpB = it.fpB, fpE = it.fpE) }
    }

    private fun products(filters: List<JourneyFilter>) = filters
        .filter { it.type == JourneyFilterType.PROD && it.mode == JourneyFilterMode.BIT }
        .map { Product.parse(it.value.orEmpty()) }

    /**
     * The connections of one day from [from] to [to] with the [products] (see [tripSearch]); with
     * [onTrip] only those whose first ride is on that trip; with [maxChanges] 0 only direct ones.
     */
    private fun connections(from: StubTimetable.Stop, to: StubTimetable.Stop, products: List<Product>, onTrip: Int?, maxChanges: Int = 1): List<Trip> {
        val legs = timetable.trips.withIndex().flatMap { (index, trip) ->
            val line = timetable.lines.first { it.id == trip.line }
            val times = trip.times.map { LocalTime.parse(it) }
            line.stops.indices.flatMap { a -> (a + 1 until line.stops.size).map { b -> Leg(line, index, times, a, b) } }
        }.filter { leg -> products.all { it.intersects(Product(productClass(leg.line).toUInt())) } }
        val firstLegs = legs.filter { it.fromStop == from.id && (onTrip == null || it.trip == onTrip) }

        val direct = firstLegs.filter { it.toStop == to.id }.map { Trip(listOf(it)) }
        val changing = firstLegs.filter { it.toStop != to.id && maxChanges >= 1 }.mapNotNull { first ->
            legs.filter { it.trip != first.trip && it.fromStop == first.toStop && it.toStop == to.id && it.departure >= first.arrival }
                .minByOrNull { it.arrival }
                ?.let { Trip(listOf(first, it)) }
        }
        return (direct + changing).let { found -> found.filter { trip -> found.none { trip.isBeatenBy(it) } } }
            .sortedWith(compareBy({ it.departure }, { it.arrival }, { it.legs.size }))
    }

    /**
     * The connections of [all] from [from] to [until] (clipped to it) as an HCI answer of [date], with its paging contexts
     * and its timetable period (a year from the first of the date's month), in which the trips run every day.
     */
    private fun answer(all: List<Trip>, from: Int, until: Int, date: String): TripSearchResult {
        val periodBegin = HciDateParser.parseDate(date.take(6) + "01")
        val periodEnd = periodBegin.plus(1, DateTimeUnit.YEAR).minus(1, DateTimeUnit.DAY)
        val days = periodBegin.daysUntil(periodEnd) + 1
        val everyDay = Days("daily", "F".repeat(days / 4) + if (days % 4 == 0) "" else "%X".format((0xF shl (4 - days % 4)) and 0xF))
        val start = from.coerceIn(0, all.size)
        val end = until.coerceIn(0, all.size)
        val page = all.subList(start, end)
        val stops = page.flatMap { trip -> trip.legs.flatMap { listOf(it.fromStop, it.toStop) } }.distinct()
            .map { id -> timetable.stops.first { it.id == id } }
        val lines = page.flatMap { trip -> trip.legs.map { it.line } }.distinct()
        fun loc(id: String) = stops.indexOfFirst { it.id == id }
        fun hhmmss(t: LocalTime) = HciDateFormatter.formatTime(t, true)

        val connections = page.mapIndexed { i, trip ->
            val sections = trip.legs.map { leg ->
                val departure = RawStop(locX = loc(leg.fromStop), idx = leg.from, dProdX = lines.indexOf(leg.line), dTimeS = hhmmss(leg.departure))
                val arrival = RawStop(locX = loc(leg.toStop), idx = leg.to, aProdX = lines.indexOf(leg.line), aTimeS = hhmmss(leg.arrival))
                ConSection().apply {
                    type = SectionType.JNY
                    this.departure = departure
                    this.arrival = arrival
                    journey = Journey(
                        jid = "${leg.line.id}|${leg.trip}|$date",
                        date = date,
                        prodX = lines.indexOf(leg.line),
                        dirTxt = timetable.stops.first { it.id == leg.line.stops.last() }.name,
                        stopL = listOf(departure, arrival),
                    )
                }
            }
            val minutes = trip.arrival.toSecondOfDay() / 60 - trip.departure.toSecondOfDay() / 60
            val key = trip.legs.joinToString("#") { "${it.line.id}|${it.trip}|${it.from}|${it.to}" } + "#$date"
            Connection(
                cid = "C-$key",
                date = date,
                dep = trip.legs.first().let { RawStop(locX = loc(it.fromStop), dTimeS = hhmmss(it.departure)) },
                arr = trip.legs.last().let { RawStop(locX = loc(it.toStop), aTimeS = hhmmss(it.arrival)) },
                dur = "%02d%02d00".format(minutes / 60, minutes % 60),
                chg = trip.legs.size - 1,
                secL = sections,
                conSubscr = RawAccessibility.F,
                intvlSubscr = RawBikeInfo.F,
                trfRes = tariffs.tripFares(trip.legs.first().fromStop, trip.legs.last().toStop),
                ovwTrfRefL = tariffs.overviewFares(),
                recon = Reconnection(key),
                sDays = everyDay,
            )
        }
        return TripSearchResult(
            fpB = HciDateFormatter.formatDate(periodBegin),
            fpE = HciDateFormatter.formatDate(periodEnd),
            outConL = connections,
            outCtxScrB = "B|$start",
            outCtxScrF = "F|$end",
            common = CommonData(
                locations = stops.map { stop ->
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
            // a position (the device's) starts at the stop nearest to it
            ?: location.coordinates?.let { c -> timetable.stops.minByOrNull { (it.x - c.x).toLong() * (it.x - c.x) + (it.y - c.y).toLong() * (it.y - c.y) } }
}
