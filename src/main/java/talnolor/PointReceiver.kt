package talnolor

import de.talnolor.model.LocationRef

/** Takes a point, such as the last known position. */
interface PointReceiver {
    fun setPoint(point: LocationRef?)
}
