// Stand-in for the journey-planning server's journey methods (HCI JOURNEY_DETAILS), for HciStubServer
// to call: the run of one trip of the stand-in's timetable, computed from the request's journey id.
package de.talnolor.stubs

import haf.LocationItem
import talnolor.CommonData
import talnolor.GeoPoint
import talnolor.HciLocationType
import talnolor.HciProduct
import talnolor.Journey
import talnolor.JourneyDetailsRequest
import talnolor.JourneyDetailsResult
import talnolor.RawStop

/**
 * The answers to the journey methods from [timetable]. A journey id is the one the stand-in hands
 * out on its boards and trips: line, trip (its place among the timetable's trips) and date,
 * separated by `|`.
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
        val trip = timetable.trips.getOrNull(tripIndex.toIntOrNull() ?: -1)?.takeIf { it.line == lineId }
            ?: throw IllegalArgumentException("unknown journey ${request.jid}")
        val line = timetable.lines.first { it.id == trip.line }
        val stops = line.stops.map { id -> timetable.stops.first { it.id == id } }
        val last = stops.size - 1
        val stopList = stops.indices.map { i ->
            val planned = hhmmss(trip.times[i])
            val real = trip.real.getOrNull(i)?.let(::hhmmss)
            RawStop(
                locX = i,
                idx = i,
                aProdX = 0.takeIf { i > 0 },
                dProdX = 0.takeIf { i < last },
                aTimeS = planned.takeIf { i > 0 },
                aTimeR = real.takeIf { i > 0 },
                dTimeS = planned.takeIf { i < last },
                dTimeR = real.takeIf { i < last },
            )
        }
        return JourneyDetailsResult(
            journey = Journey(
                jid = request.jid,
                date = request.date ?: date,
                prodX = 0,
                dirTxt = stops.last().name,
                stopL = stopList,
            ),
            common = CommonData(
                locations = stops.map { stop ->
                    LocationItem(coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, name = stop.name, type = HciLocationType.S)
                },
                productList = listOf(HciProduct(name = line.name, category = line.product, cls = productClass(line))),
            ),
        )
    }

    private fun productClass(line: StubTimetable.Line): Int =
        productIds.indexOf(line.product).let { if (it < 0) 0 else 1 shl it }

    private fun hhmmss(time: String): String = time.replace(":", "") + "00"
}
