package talnolor

import de.talnolor.positioning.LocationListener

/**
 * A request for one position fix from the location service: the [listener] gets the first fix not
 * older than [maxLocationAge] milliseconds (0: any age), or [LocationListener.onTimeout] when none
 * came within [timeout] milliseconds (0: no timeout).
 */
class LocationRequestConfig(val listener: LocationListener) {
    var timeout: Long = 0

    var maxLocationAge: Long = 0
}
