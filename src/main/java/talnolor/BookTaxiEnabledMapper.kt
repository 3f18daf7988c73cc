/*
 * Maps a MapConfiguration to whether taxi booking is enabled in it.
 */
package talnolor

import de.talnolor.maps.data.MapConfiguration

class BookTaxiEnabledMapper : Function1<MapConfiguration, Boolean> {
    override fun invoke(p: MapConfiguration) = p.isBookTaxiEnabled
}
