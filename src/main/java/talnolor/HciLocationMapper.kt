/*
 * Builds the HCI location item for an app location, copying its name, extId and remote id (as
 * lid). Coordinates are set only when a geo point exists, and the app location type picks the HCI
 * kind.
 */
package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import haf.LocationItem

/**
 * Turns app locations into HCI locations.
 */
object HciLocationMapper {
    /** The HCI location of [location]: its name, kind, ids and coordinates. */
    @JvmStatic
    fun map(location: Location2): LocationItem = LocationItem(
        coordinates = location.geoPoint?.let { GeoPoint(it.x, it.y) },
        extId = location.extId,
        lid = location.remoteId,
        name = location.name,
        type = when (location.type) {
            LocationType.STATION -> HciLocationType.S
            LocationType.ADDRESS -> HciLocationType.A
            LocationType.POI -> HciLocationType.P
            // Coordinates and the current position both become plain coordinates (C). Any type not
            // listed becomes U.
            LocationType.COORDINATE, LocationType.CURRENT_POS -> HciLocationType.C
            LocationType.HAILING_POINT -> HciLocationType.HL
            LocationType.MCP -> HciLocationType.MCP
            else -> HciLocationType.U
        },
    )
}
