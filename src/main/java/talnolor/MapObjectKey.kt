package talnolor

/**
 * Identifies an object put on the map: the [item] shown and the [style] it was added with. The
 * same item added with another style is another map object.
 */
data class MapObjectKey(val item: Any, val style: MapDataStyling)

/** An object on the map: its [key] and the map [data] drawn for it. */
data class MapDataObject(val key: MapObjectKey, val data: de.talnolor.maps.data.MapData)
