package talnolor

import kotlinx.serialization.Serializable

/**
 * A rectangle of the HCI model (`rect`): its [lowerLeft] and [upperRight] corners.
 */
@Serializable
class GeoRect(
    val lowerLeft: GeoPoint,
    val upperRight: GeoPoint,
)
