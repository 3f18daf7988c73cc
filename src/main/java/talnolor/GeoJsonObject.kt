package talnolor

import kotlinx.serialization.Serializable

/** A GeoJSON object, told apart by its "type" member. */
@Serializable
sealed class GeoJsonObject

/** A GeoJSON geometry ([MultiPolygon], ...). */
@Serializable
sealed class GeoJsonGeometry : GeoJsonObject()
