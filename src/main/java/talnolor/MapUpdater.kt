package talnolor

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.data.MapData
import kotlinx.datetime.Instant

/** Puts a [MapData]'s locations on a [MapView] and redraws it. */
object MapUpdater {
    /** When the map was last updated (the time given to [update]). */
    var lastUpdate: Instant? = null
        private set

    /** Shows the locations of [data] that have a geo point as the markers of [view], as of [now]. */
    fun update(view: MapView, data: MapData, now: Instant) {
        view.markers = data.locations.map { it.location }.filter { it.geoPoint != null }
        lastUpdate = now
        view.invalidate()
    }
}
