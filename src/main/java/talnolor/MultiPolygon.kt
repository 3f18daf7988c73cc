/*
 * MultiPolygon GeoJSON geometry. Its coordinates nest polygons, rings and positions, and each
 * position is decoded into a LocationRef.
 */
package talnolor

import de.talnolor.model.LocationRef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MultiPolygon")
data class MultiPolygon (val coordinates: List<List<List<@Serializable(with = GeoJsonPositionSerializer::class) LocationRef>>>) : GeoJsonGeometry()
