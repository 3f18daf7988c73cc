package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A line on the map through the given points, drawn in its style.
 */
@Serializable
data class Polyline(
    val locationRefs: List<LocationRef> = emptyList(),
    val style: StyledLine? = null,
)
