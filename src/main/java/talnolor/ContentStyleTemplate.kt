package talnolor

import kotlinx.serialization.Serializable

/**
 * A map marker style template of the server: how each kind of marker is drawn.
 */
@Serializable
class ContentStyleTemplate(
    val id: String,
    val markers: List<MarkerStyleEntry> = emptyList(),
)
