package talnolor

import de.talnolor.data.MapConfig
import de.talnolor.data.MapLayer
import de.talnolor.maps.pojo.MapMode
import de.talnolor.model.BoundingBox
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The parser of the app's map configuration files: unknown keys are skipped, missing ones take their defaults. */
object JsonHolder {
    @JvmField
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
}

/** The contents of a map configuration file (`res/raw/haf_map_*`): its map screen configurations. */
@Serializable
data class StationTableDto(val configurations: List<MapConfigData?> = emptyList())

/**
 * One map screen configuration, named by its key ([name]): its map modes and the default one,
 * its layers (mobility, live map, network layer, reachability, walk circles), its start and
 * maximal areas and the switches of the map screen's features.
 */
@Serializable
data class MapConfigData(
    val name: String? = null,
    val mapModes: MutableList<MapMode> = mutableListOf(),
    var defaultMapModeId: String? = null,
    var mobilityMapConfiguration: MobilityMapConfiguration? = null,
    var liveMapConfiguration: LiveMapConfiguration? = null,
    var networkLayer: NetworkLayerConfiguration? = null,
    val walkCircles: WalkCirclesConfiguration? = null,
    val reachability: ReachabilityConfiguration? = null,
    val boundingBox: BoundingBox? = null,
    val boundingBoxMax: BoundingBox? = null,
    val bookTaxiEnabled: Boolean = false,
    val longClickEnabled: Boolean = false,
    val tripSearchEnabled: Boolean = false,
    val showFavorites: Boolean = false,
    val showTakeMeThere: Boolean = false,
    val saveSettingsPersistent: Boolean = false,
    val locationSearchEnabled: Boolean = false,
    val tiltEnabled: Boolean = false,
    val rotationEnabled: Boolean = false,
    val settingsScreenEnabled: Boolean = false,
    val showBoundingBoxEnabled: Boolean = false,
    val currentPositionEnabled: Boolean = false,
    val externalProductFilterEnabled: Boolean = false,
    val showListFlyoutEnabled: Boolean = false,
    val initialZoomCurrentPositionEnabled: Boolean = false,
    val materialSwitcherEnabled: Boolean = false,
    val qrCodeEnabled: Boolean = false,
    val quickWalkButtonEnabled: Boolean = false,
)

/**
 * Builds the configuration of a map screen ([key]) from its parsed [config]: a map mode that the
 * configuration names only by its id (no tiles, no system map) is taken from the shared registry
 * that the configuration's entity file filled.
 */
class GeoBuilder(config: MapConfigData, key: String) {
    val config: MapConfigData = config.apply {
        mapModes.indices.forEach { i -> MapModeRegistry.byId[mapModes[i].id]?.takeIf { mapModes[i].isBare() }?.let { mapModes[i] = it } }
    }

    private fun MapMode.isBare() = urls.isEmpty() && !systemModeMap && !systemModeSatellite

    companion object {
        /**
         * The server base layer of [mapConfig] for [layer]: the one named for the layer's id in
         * the HCI mapping's overlays, else the one of the layer's own id.
         */
        @JvmStatic
        fun findBaseLayer(mapConfig: MapConfig, mapping: MapHciMapping, layer: NetworkLayerConfiguration): MapLayer? {
            val id = mapping.overlays[layer.id] ?: layer.id
            return (mapConfig.baseLayers + mapConfig.overlays).firstOrNull { it.id == id }
        }

        /** Takes the server's tile address, hosts, zoom range and opacity for [layer]. */
        @JvmStatic
        fun applyBaseLayer(layer: NetworkLayerConfiguration, baseLayer: MapLayer) {
            layer.url = baseLayer.url
            layer.hosts = baseLayer.hosts
            layer.minZoomlevel = baseLayer.minZoomLevel
            layer.maxZoomlevel = baseLayer.maxZoomLevel
            layer.alpha = baseLayer.alpha
        }
    }
}

/** Orders map modes: the system map first, then the satellite map, then the tile modes in their order. */
class MapModeComparator : Comparator<MapMode> {
    override fun compare(a: MapMode, b: MapMode): Int {
        fun rank(mode: MapMode) = if (mode.systemModeMap) 0 else if (mode.systemModeSatellite) 1 else 2
        return rank(a) - rank(b)
    }
}

/** A map configuration that names no configuration for the asked key, or is broken. */
open class MapConfigException(message: String) : RuntimeException(message)

/** No configuration of the map configuration files has the asked key. */
class IllegalConfigurationException(message: String) : MapConfigException(message)
