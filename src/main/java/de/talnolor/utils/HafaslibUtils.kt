/*
 * Lists the coordinates of all stops of a connection's sections in order, dropping stops without
 * coordinates.
 */
package de.talnolor.utils

import de.talnolor.model.Connection
import de.talnolor.model.LocationRef

object HafaslibUtils {
    /** The coordinates of the trip's stops. */
    @JvmStatic
    fun getAvailableGeoPoints(connection: Connection): List<LocationRef> =
        connection.sections.flatMap { it.stopSequence.stops }.mapNotNull { it.location.geoPoint }
}
