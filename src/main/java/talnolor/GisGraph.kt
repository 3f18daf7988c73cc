package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * A preselection of the HCI model: the [nodes] (stops) reached with the given [profile].
 */
@Serializable
class GisGraph(
    val profile: GisProfile,
    val nodes: List<GisNode>,
)

/** How the stops of a [GisGraph] are reached. */
@Serializable
class GisProfile(val type: GisProfileType)

/** The kinds of [GisProfile]: F, on foot. */
@Serializable
enum class GisProfileType { F }

/** One stop of a [GisGraph]. */
@Serializable
class GisNode(
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    val location: LocationItem,
)
