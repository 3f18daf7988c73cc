package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A GeoJSON Feature: a geometry (none for an unlocated feature) with its properties. */
@Serializable
@SerialName("Feature")
data class Feature(
    val geometry: GeoJsonGeometry? = null,
    val properties: JsonObject? = null,
) : GeoJsonObject()

/** A GeoJSON FeatureCollection; an empty one stands for nothing to show. */
@Serializable
@SerialName("FeatureCollection")
data class FeatureCollection(val features: List<Feature> = emptyList()) : GeoJsonObject()
