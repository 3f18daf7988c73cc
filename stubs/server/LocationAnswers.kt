// Stand-in for the journey-planning server's location methods besides LOC_MATCH (HCI), for
// HciStubServer to call: LOC_GEO_POS (stops around a position or in an area), LOC_DETAILS (the
// stops asked for by id) and LOC_SEARCH (all stops, or those named like the text), each computed
// from the request and the stand-in's timetable.
package de.talnolor.stubs

import haf.LocationItem
import talnolor.DetailsRequest
import talnolor.GeoPoint
import talnolor.HciLocationType
import talnolor.LocDetailsResult
import talnolor.LocGeoPosResult
import talnolor.LocSearchResult
import talnolor.RequestConfig
import talnolor.SearchRequest
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The answers to `LOC_GEO_POS`, `LOC_DETAILS` and `LOC_SEARCH` from [stops]. Hooked into
 * HciStubServer.answer's `when`.
 */
class LocationAnswers(private val stops: List<StubTimetable.Stop>) {

    /**
     * The stops in the request's rectangle, or within its ring (around a bare coordinate: all
     * stops), named like its search name if one is given, nearest first, each with its distance in
     * metres from the centre; at most `maxResults` when set.
     */
    fun geoPos(request: RequestConfig): LocGeoPosResult {
        val center = request.radius?.center ?: request.coordinate
        val rect = request.boundingBox
        val found = stops.asSequence()
            .filter { rect == null || it.x in rect.lowerLeft.x..rect.upperRight.x && it.y in rect.lowerLeft.y..rect.upperRight.y }
            .filter { request.searchName == null || it.name.contains(request.searchName!!, ignoreCase = true) }
            .map { stop -> stop to center?.let { distance(it, stop) } }
            .filter { (_, dist) -> request.radius == null || dist!! <= request.radius!!.radius }
            .sortedBy { (_, dist) -> dist ?: 0 }
            .toList()
        val limited = request.maxResults?.let { found.take(it) } ?: found
        return LocGeoPosResult(limited.map { (stop, dist) -> location(stop).also { it.dist = dist } })
    }

    /** The stops asked for by their ext id (or their location id); unknown ids are left out. */
    fun details(request: DetailsRequest): LocDetailsResult = LocDetailsResult().apply {
        locL = request.locations.mapNotNull { asked ->
            stops.firstOrNull { it.id == asked.extId || "A=1@L=${it.id}@" == asked.lid }?.let(::location)
        }
    }

    /** All stops, or those whose name contains the request's name; at most `maxCount` when set. */
    fun search(request: SearchRequest): LocSearchResult {
        val found = stops.filter { request.name == null || it.name.contains(request.name!!, ignoreCase = true) }
        return LocSearchResult((request.maxCount?.let { found.take(it) } ?: found).map(::location))
    }

    private fun location(stop: StubTimetable.Stop) = LocationItem(
        coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, lid = "A=1@L=${stop.id}@", name = stop.name, type = HciLocationType.S,
    )

    /** Metres between [from] and [stop] (micro-degrees, equirectangular). */
    private fun distance(from: GeoPoint, stop: StubTimetable.Stop): Int {
        val metresPerMicroDegree = 0.111195
        val dy = (stop.y - from.y) * metresPerMicroDegree
        val dx = (stop.x - from.x) * metresPerMicroDegree * cos(Math.toRadians(from.y / 1_000_000.0))
        return sqrt(dx * dx + dy * dy).roundToInt()
    }
}
