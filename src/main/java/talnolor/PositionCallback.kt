package talnolor

import de.talnolor.model.Location2

/**
 * Receives the outcome of a [de.talnolor.utils.CurrentPositionResolver]: the device's position as
 * a current-position location, or null if none could be found.
 */
fun interface PositionCallback {
    fun onPositionResolved(code: Int, location: Location2?)
}
