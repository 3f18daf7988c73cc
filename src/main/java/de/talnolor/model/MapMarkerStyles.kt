/*
 * Serializable wrapper around a list of marker style templates.
 */
package de.talnolor.model

import de.talnolor.data.ContentStyleTemplate
import kotlinx.serialization.Serializable

@Serializable
data class MapMarkerStyles(
    val templates: List<ContentStyleTemplate>
)
