package de.talnolor.data

import org.json.JSONObject

/**
 * A geometry feature shown on the map: its GeoJSON, title, web page and icon name, and how its
 * areas and lines are painted (colours as ARGB ints, opacities 0.0 to 1.0 replacing the colours'
 * alpha, the line width in pixels); without them areas are not filled and lines are black.
 */
data class MapGeometry(
    val id: String,
    val geoJson: JSONObject,
    val title: String?,
    val url: String?,
    val iconResName: String?,
    val fillColor: Int? = null,
    val fillOpacity: Double? = null,
    val strokeColor: Int? = null,
    val strokeOpacity: Double? = null,
    val strokeWidth: Int? = null,
)
