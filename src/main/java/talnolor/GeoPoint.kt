package talnolor

import kotlinx.serialization.Serializable

/**
 * A point of the HCI model (`crd`), in micro-degrees: [x] the longitude, [y] the latitude.
 */
@Serializable
class GeoPoint(
    val x: Int,
    val y: Int,
)
