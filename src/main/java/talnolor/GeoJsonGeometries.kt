package talnolor

import de.talnolor.model.LocationRef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A GeoJSON Point: one position. */
@Serializable
@SerialName("Point")
data class GeoJsonPoint(
    val coordinates: @Serializable(with = GeoJsonPositionSerializer::class) LocationRef
) : GeoJsonGeometry()

/** A GeoJSON MultiPoint: a list of positions. */
@Serializable
@SerialName("MultiPoint")
data class MultiPoint(
    val coordinates: List<@Serializable(with = GeoJsonPositionSerializer::class) LocationRef>
) : GeoJsonGeometry()

/** A GeoJSON LineString: a line through its positions (two or more). */
@Serializable
@SerialName("LineString")
data class LineString(
    val coordinates: List<@Serializable(with = GeoJsonPositionSerializer::class) LocationRef>
) : GeoJsonGeometry()

/** A GeoJSON MultiLineString: several lines, each a list of positions. */
@Serializable
@SerialName("MultiLineString")
data class MultiLineString(
    val coordinates: List<List<@Serializable(with = GeoJsonPositionSerializer::class) LocationRef>>
) : GeoJsonGeometry()

/** A GeoJSON Polygon: its rings, the outer one first, then the holes, each a closed list of positions. */
@Serializable
@SerialName("Polygon")
data class Polygon(
    val coordinates: List<List<@Serializable(with = GeoJsonPositionSerializer::class) LocationRef>>
) : GeoJsonGeometry()

/** A GeoJSON GeometryCollection: geometries of any kind, collections included. */
@Serializable
@SerialName("GeometryCollection")
data class GeometryCollection(val geometries: List<GeoJsonGeometry> = emptyList()) : GeoJsonGeometry()
