package talnolor

import de.talnolor.model.Location2

/**
 * Told the location found for a request ([id] names it; null when none was found).
 */
fun interface LocationListener {
    fun onLocation(id: Int, location: Location2?)
}
