package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.Product
import kotlinx.serialization.Serializable

/**
 * A filter of the mobility map: its [id] and [key], the [region] whose locations it shows (none:
 * not a region filter) and whether it shows the stations in the map's bounds ([includeStations]).
 */
@Serializable
class MapFilter(
    @JvmField val id: String,
    @JvmField val key: String = id,
    @JvmField val region: String? = null,
    @JvmField val includeStations: Boolean = false,
)

/** A group of the mobility map configuration and its [filters]. */
@Serializable
class MapFilterGroup(val filters: List<MapFilter> = emptyList())

/**
 * What one part of a mobility map group asks for: the filter [id] it belongs to, its location
 * [ids], the [product] of the locations and the [groupId] they are requested under, and the map
 * densities between which it is shown ([densityFrom], [densityTo]; none: no limit).
 */
class RequestGroup(
    @JvmField val id: String,
    @JvmField val ids: Collection<String> = emptyList(),
    @JvmField val product: Product? = null,
    @JvmField val groupId: String? = null,
    @JvmField val densityFrom: Float? = null,
    @JvmField val densityTo: Float? = null,
)

/** One part of a mobility map group: the request it adds ([common]; none: it adds nothing) and whether it is [isSelected]. */
class MobilityJourneyPart(val common: RequestGroup?, val isSelected: Boolean = false)

/**
 * A group of the mobility map as the user set it: whether it is [isSelected] or [isExpanded] and
 * its parts ([allParts]).
 */
class MobilityMapGroup(
    val isSelected: Boolean,
    val isExpanded: Boolean,
    val allParts: List<MobilityJourneyPart> = emptyList(),
) {
    /** Whether [part] counts: every part of a selected group, else only the parts selected in an expanded one. */
    fun accept(part: MobilityJourneyPart): Boolean = isSelected || (isExpanded && part.isSelected)
}

/** The locations of the region request [query] (filter [key]) of [provider]; a failed search throws. */
suspend fun loadRegionLocations(provider: MobilityMapProvider, key: String, query: RequestWrapper): List<Location2> =
    RequestFactory.create(provider.appContext).locationGeoPosSearch(query).getOrThrow()
