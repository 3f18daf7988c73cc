/*
 * Serializable data pairing a template id with its list of MarkerConfig entries.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class ContentStyleTemplate(
    val id: String,
    val markerConfig: List<MarkerConfig>
)
