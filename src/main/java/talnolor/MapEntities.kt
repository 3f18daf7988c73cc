package talnolor

import de.talnolor.maps.pojo.MapMode
import de.talnolor.model.LocationRef
import de.talnolor.model.Product
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The shared map entities of a map configuration's entity file (`res/raw/<key>`), which its
 * configurations may name by id: map modes, layers, location groups, locations, features and
 * bounding boxes.
 */
@Serializable
data class AbstractStationDto(
    val mapModes: List<MapMode> = emptyList(),
    val layers: List<NetworkLayerConfiguration> = emptyList(),
    val locationGroups: List<DtFactory> = emptyList(),
    val locations: List<KuFactory> = emptyList(),
    val features: List<MapFeatureDto> = emptyList(),
    val boundingBoxes: List<BoundingBoxDto> = emptyList(),
)

/**
 * A kind of location shown on the map as a mobility or POI layer: its [name], [icon], the
 * [products] it stands for, its [id] and the zoom levels it shows at.
 */
@Serializable
data class KuFactory(
    val type: String? = null,
    val provider: String? = null,
    val name: String? = null,
    val icon: String? = null,
    @Transient val products: Product? = null,
    val attributes: List<String> = emptyList(),
    val url: String? = null,
    val id: String = "",
    val color: String? = null,
    val minZoom: Int = 14,
    val maxZoom: Int? = null,
)

/** A group of map location kinds ([locations]) under one [id]. */
@Serializable
data class DtFactory(
    val name: String? = null,
    val id: String = "",
    val locations: List<KuFactory> = emptyList(),
    val selected: Boolean = false,
)

/** An entry of a quick selection group: a location kind or a layer, [selected] or not. */
@Serializable
data class HgaFactory(
    val location: KuFactory? = null,
    var selected: Boolean = false,
    var layer: NetworkLayerConfiguration? = null,
)

/** A group of quick selection entries ([items]); a product filter group is filled from the server's products. */
@Serializable
data class QuickSelectionGroup(
    val items: List<HgaFactory> = emptyList(),
    val isProductFilterGroup: Boolean = false,
    val useDefaultItems: Boolean = true,
)

/**
 * A kind of live vehicle on the live map: its [id], [name], the [products] it stands for, the
 * zoom from which it shows, whether it is [selected], and its icons.
 */
@Serializable
data class LiveProductFactory(
    val id: String = "",
    val type: String? = null,
    val name: String? = null,
    @Transient val products: Product? = null,
    val minZoom: Int = 14,
    val selected: Boolean = false,
    val color: String? = null,
    val icon: String? = null,
    val showName: Boolean = false,
    val provider: String? = null,
    val showDirection: Boolean = false,
    val liveIcon: String? = null,
    val hidden: Boolean = false,
)

/** A map feature (GeoJSON overlay) of the entity file. */
@Serializable
data class MapFeatureDto(val id: String = "", val url: String? = null)

/** A named area of the entity file. */
@Serializable
data class BoundingBoxDto(val id: String? = null, val lowerLeft: LocationRef? = null, val upperRight: LocationRef? = null)

/** The map modes of the loaded entity files by id. */
object MapModeRegistry {
    @JvmField
    val byId = HashMap<String, MapMode>()
}

/** The layers of the loaded entity files by id. */
object MapLayerRegistry {
    @JvmField
    val byId = HashMap<String, NetworkLayerConfiguration>()
}

/** The location groups of the loaded entity files by id. */
object LocationGroupRegistry {
    @JvmField
    val byId = HashMap<String, DtFactory>()
}

/** The location kinds of the loaded entity files by id. */
object LocationRegistry {
    @JvmField
    val byId = HashMap<String, KuFactory>()
}

/** The map features of the loaded entity files by id. */
object MapFeatureRegistry {
    @JvmField
    val byId = HashMap<String, MapFeatureDto>()
}

/** The areas of the loaded entity files by id. */
object BoundingBoxRegistry {
    @JvmField
    val byId = HashMap<String, BoundingBoxDto>()
}
