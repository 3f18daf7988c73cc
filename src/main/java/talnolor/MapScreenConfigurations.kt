package talnolor

import kotlinx.serialization.Serializable

/**
 * The live map part of a map configuration: whether live vehicles can be shown (and shown at
 * start), hidden by the user, followed, filtered, and how their positions are updated.
 */
@Serializable
data class LiveMapConfiguration(
    @JvmField val enabled: Boolean = false,
    @JvmField val hideable: Boolean = false,
    @JvmField val hidden: Boolean = false,
    val showLiveMap: Boolean = false,
    val followTrain: Boolean = false,
    val filterEnabled: Boolean = false,
    val updateTypes: List<String> = emptyList(),
    val products: List<LiveProductFactory> = emptyList(),
) {
    /** Whether the live map can be shown ([enabled]). */
    val isLiveMapEnabled: Boolean get() = enabled
}

/**
 * The mobility map part of a map configuration (sharing, POI and station layers): its location
 * groups and the quick selection groups of its picker.
 */
@Serializable
data class MobilityMapConfiguration(
    val enabled: Boolean = false,
    val stationTableDisabled: Boolean = false,
    val locationGroup: List<DtFactory> = emptyList(),
    val quickSelectionGroup: List<QuickSelectionGroup> = emptyList(),
    val groups: List<MapFilterGroup> = emptyList(),
)

/**
 * A tile layer drawn over the map modes (the network layer, a quick selection's layer), shown
 * when [selected]: its [id], tile address, hosts, zoom range and opacity (the server's base layer
 * of that id may replace them).
 */
@Serializable
data class NetworkLayerConfiguration(
    val enabled: Boolean = true,
    var selected: Boolean = false,
    val id: String = "",
    var url: String? = null,
    var hosts: String? = null,
    var minZoomlevel: Int? = null,
    var maxZoomlevel: Int? = null,
    var alpha: Int? = null,
)

/** The walk circles around a picked location, with the icon of their menu entry. */
@Serializable
data class WalkCirclesConfiguration(
    val enabled: Boolean = false,
    val iconName: String? = null,
)

/**
 * Reachability (isochrone) settings: the request URL with its `$(maxdur)` placeholder, the maximal
 * duration in minutes and the tile URLs of the result layers.
 */
@Serializable
data class ReachabilityConfiguration(
    @JvmField val requestUrl: String? = null,
    @JvmField val maxDuration: Int? = null,
    @JvmField val tileUrl: String? = null,
    @JvmField val highDensityTileUrl: String? = null,
)
