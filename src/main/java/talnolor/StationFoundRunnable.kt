package talnolor

import de.talnolor.model.Location2

/** Hands the found [location] to the listener of [handler]; posted to the UI thread. */
class StationFoundRunnable(
    private val handler: StationSearchHandler,
    private val location: Location2,
) : Runnable {
    override fun run() {
        handler.onLocationFound(location)
    }
}
