package talnolor

import de.talnolor.maps.LocationParamsType

/**
 * A value holder for map styling, with both fields defaulted. Equality, hashing and text all use
 * exactly these two fields.
 */
class MapDataStyling(
    val highlighted: Boolean = false,
    val locationParamsType: LocationParamsType = LocationParamsType.NORMAL
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is MapDataStyling) {
            return false
        }
        val that: MapDataStyling = o
        if (highlighted != that.highlighted) {
            return false
        }
        return locationParamsType == that.locationParamsType
    }

    override fun hashCode(): Int {
        val result: Int = highlighted.hashCode()
        // The hash mixes the same two fields that equals compares, so equal instances hash alike.
        return 31 * result + locationParamsType.hashCode()
    }

    override fun toString(): String {
        return "MapDataStyling(highlighted=" + highlighted + ", locationParamsType=" + locationParamsType + ")"
    }
}
