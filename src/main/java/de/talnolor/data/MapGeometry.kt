package de.talnolor.data

import org.json.JSONObject

/** A geometry feature shown on the map: its GeoJSON, title, web page and icon name. */
data class MapGeometry(
    val id: String,
    val geoJson: JSONObject,
    val title: String?,
    val url: String?,
    val iconResName: String?,
)
