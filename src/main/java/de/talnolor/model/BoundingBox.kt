package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A geographic rectangle given by its lower left (south-west) and upper right (north-east) corners.
 */
@Serializable
data class BoundingBox(
    val lowerLeft: LocationRef,
    val upperRight: LocationRef,
)
