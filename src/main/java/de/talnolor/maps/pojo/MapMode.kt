package de.talnolor.maps.pojo

import de.talnolor.model.BoundingBox
import kotlinx.serialization.Serializable

/**
 * A base map the user can switch to: the system map or satellite map, or tiles from [urls]
 * (and [retinaUrls] on dense screens) on [hosts], with its zoom range, bounds and notice.
 * Server map configs may overwrite the presentation fields.
 */
@Serializable
class MapMode(
    val id: String,
    var name: String? = null,
    var notice: String? = null,
    var noticeKey: String? = null,
    var minZoomlevel: Int? = null,
    var maxZoomlevel: Int? = null,
    var boundingBox: BoundingBox? = null,
    var boundingBoxMax: BoundingBox? = null,
    var alpha: Int? = null,
    var hosts: String? = null,
    var urls: List<String> = emptyList(),
    var retinaUrls: List<String> = emptyList(),
    val systemModeMap: Boolean = false,
    val systemModeSatellite: Boolean = false,
)
