// Stand-in for the journey-planning server's tariff search (HCI TARIFF_SEARCH), for HciStubServer to
// call: the fare table shipped beside its timetable in hci-tariffs.json; the tariff of each trip (TripAnswers).
package de.talnolor.stubs

import haf.ConnectionSection
import haf.ExtContentLink
import haf.Fare
import haf.FareFilter
import haf.FareSet
import haf.LocationItem
import haf.OvwTrfRef
import haf.TrfResult
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import talnolor.ConstraintType
import talnolor.HciTariffSearchRequest
import talnolor.LinkType
import talnolor.Price
import talnolor.TariffSearchResult
import java.io.File
import kotlin.math.abs

/**
 * The answer to `TARIFF_SEARCH` from [table]: the fare sets of the request's tariff context
 * (`trfCtx`; without one those that name no context), each fare priced for the zones the trip
 * spans, from the zone of its start (`depLocL`) to that of its destination (`arrLocL`), one zone
 * when a stop is not given. A stop given but unknown, or no stop and no context, is an error.
 */
class TariffAnswers(private val stops: List<StubTimetable.Stop>, private val table: FareTable = load()) {

    /** [zones] by stop id; each fare's [Fare.prices] in cents by the number of zones (1, 2, ...) and whom it is for ([FareEntry.filter]). */
    @Serializable
    class FareTable(val zones: Map<String, Int>, val fareSets: List<FareSetEntry>)

    @Serializable
    class FareSetEntry(val name: String, val contexts: List<String> = emptyList(), val fares: List<FareEntry>)

    @Serializable
    class FareEntry(val name: String, val prices: List<Int>, val filter: FareFilter? = null)

    fun tariffSearch(request: HciTariffSearchRequest): TariffSearchResult {
        val from = request.depLocL.firstOrNull()?.let(::zone)
        val to = request.arrLocL.firstOrNull()?.let(::zone)
        require(request.trfCtx != null || (from != null && to != null)) { "no start or destination" }
        val zones = if (from != null && to != null) abs(to - from) + 1 else 1
        return TariffSearchResult(tariffResult = TrfResult(stops = fareSets(zones, request.trfCtx)))
    }

    /**
     * The tariff of a trip from stop [from] to stop [to] (ids), as trip answers carry it: the fare
     * sets that name no context, priced for the zones between them, and a main link (in-app
     * context `tariffs`) labelled "Fares".
     */
    fun tripFares(from: String, to: String): TrfResult {
        val zones = abs((table.zones[to] ?: 1) - (table.zones[from] ?: 1)) + 1
        return TrfResult(stops = fareSets(zones, null), tripLink = ConnectionSection(start = ExtContentLink(LinkType.APP_CTX, "tariffs"), productGroup = "Fares"))
    }

    /** A trip's overview fare (`ovwTrfRefL`): the first fare of its first fare set. */
    fun overviewFares() = listOf(OvwTrfRef(ConstraintType.F, 0, 0))

    private fun fareSets(zones: Int, context: String?) =
        table.fareSets.filter { if (context == null) it.contexts.isEmpty() else context in it.contexts }.map { set ->
            FareSet(set.name, if (zones == 1) "1 zone" else "$zones zones", set.fares.map { fare ->
                val cents = fare.prices[minOf(zones, fare.prices.size) - 1]
                Fare(fare.name, price = Price("EUR", cents, "%d.%02d".format(cents / 100, cents % 100)), filter = fare.filter)
            })
        }

    private fun zone(location: LocationItem): Int {
        val stop = stops.firstOrNull { it.id == location.extId || it.id == location.lid || it.name == location.name }
        return stop?.let { table.zones[it.id] } ?: throw IllegalArgumentException("no fare zone for ${location.name}")
    }

    companion object {
        val DEFAULT_FILE = File(StubTimetable.DEFAULT_FILE.parentFile, "hci-tariffs.json")

        fun load(file: File = DEFAULT_FILE): FareTable = Json { ignoreUnknownKeys = true }.decodeFromString(FareTable.serializer(), file.readText())
    }
}
