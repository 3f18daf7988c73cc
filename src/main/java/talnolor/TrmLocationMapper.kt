package talnolor

import de.talnolor.model.Location2
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType

/**
 * Makes the TRM service's view of a location: its coordinates and role.
 */
object TrmLocationMapper {
    fun toTrmLocation(location: Location2, type: TrmLocationType): TrmLocation = TrmLocation(location.geoPoint, type)
}
