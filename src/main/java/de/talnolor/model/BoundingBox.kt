package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A geographic rectangle given by its lower left (south-west) and upper right (north-east) corners.
 */
@Serializable
data class BoundingBox(
    val lowerLeft: LocationRef,
    val upperRight: LocationRef,
) {
    /** The corner with the least coordinates (the lower left one). */
    val min: LocationRef get() = lowerLeft

    /** The corner with the greatest coordinates (the upper right one). */
    val max: LocationRef get() = upperRight

    companion object {
        /** The smallest box holding all [points]; throws for an empty list. */
        @JvmStatic
        fun from(points: List<LocationRef>): BoundingBox {
            require(points.isNotEmpty()) { "no points" }
            return BoundingBox(
                LocationRef(points.minOf { it.y }, points.minOf { it.x }),
                LocationRef(points.maxOf { it.y }, points.maxOf { it.x }),
            )
        }
    }
}
