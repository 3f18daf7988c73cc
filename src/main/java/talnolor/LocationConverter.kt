package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType

/** Reads locations from their data string, the HCI location id (`A=1@O=Main St@X=7000000@Y=51000000@L=123@`). */
object LocationConverter {
    /** The location that the fields of [data] describe; it keeps [data] as its remote id. */
    fun fromDataString(data: String): Location2 {
        val fields = data.split('@').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val x = fields["X"]?.toIntOrNull()
        val y = fields["Y"]?.toIntOrNull()
        return Location2(
            name = fields["O"] ?: "",
            type = fields["A"]?.toIntOrNull()?.let(::typeOf) ?: LocationType.UNKNOWN,
            geoPoint = if (x != null && y != null) LocationRef(y, x) else null,
            extId = fields["L"],
            remoteId = data,
        )
    }

    /** The location type of an HCI type code: 1 station, 2 address, 4 point of interest. */
    fun typeOf(code: Int): LocationType = when (code) {
        1 -> LocationType.STATION
        2 -> LocationType.ADDRESS
        4 -> LocationType.POI
        else -> LocationType.UNKNOWN
    }
}
