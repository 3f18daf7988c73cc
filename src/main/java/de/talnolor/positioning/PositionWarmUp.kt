package de.talnolor.positioning

/**
 * The listener of a position request made only so the location service holds a fresh fix for
 * what asks for the position next; nobody waits for its answer.
 */
object PositionWarmUp : LocationListener {
    override fun onLocationFound(positioning: GeoPositioning) = Unit

    override fun onError(error: LocationListener.Error) = Unit

    override fun onTimeout() = Unit
}
