package talnolor

import de.talnolor.model.Location2

/**
 * Told the location picked (or resolved) for a request slot: [requestCode] names the slot, the
 * location is null when none was found.
 *
 * (Declared in this file: `LocationResultListener.kt` in pending/ is another class of the same
 * name, a map-planner result listener.)
 */
fun interface LocationResultListener {
    fun onLocationResult(requestCode: Int, location: Location2?)
}

/** The listener a picker reports the station picked in one of its tabs to. */
typealias PickerCallback = LocationResultListener
