package talnolor

import kotlinx.serialization.Serializable

/** A GeoJSON line string of the map data; no file of the app reads its fields, only its serializer is used. */
@Serializable
class GeoLineString
