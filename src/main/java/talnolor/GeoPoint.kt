package talnolor

import kotlinx.serialization.Serializable

/**
 * A point of the HCI model (`crd`), in micro-degrees: [x] the longitude, [y] the latitude; the
 * [accuracy] of a measured position in metres, and the indoor [floors] the point lies on.
 */
@Serializable
class GeoPoint(
    val x: Int,
    val y: Int,
) {
    var accuracy: Int? = null
    var floors: List<FloorRef> = emptyList()
}

/**
 * An indoor floor a [GeoPoint] lies on ([floorX] in [CommonData.lineInfos]) with its [sections].
 */
@Serializable
class FloorRef(
    val floorX: Int,
    val sections: List<FloorSectionRef> = emptyList(),
)

/** A section of a floor ([sectionX] in [CommonData.productInfos]) with its [views]. */
@Serializable
class FloorSectionRef(
    val sectionX: Int,
    val views: List<FloorViewRef> = emptyList(),
)

/** A view of a floor section ([viewX] in [CommonData.formats]). */
@Serializable
class FloorViewRef(val viewX: Int)
