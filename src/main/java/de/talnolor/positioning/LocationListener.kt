package de.talnolor.positioning

/**
 * Receives the answer to a position request of the [LocationService]: a fix, an error, or the
 * request's timeout.
 */
interface LocationListener {
    fun onLocationFound(positioning: GeoPositioning)

    fun onError(error: Error)

    fun onTimeout()

    /** Why no position can be found. */
    enum class Error {
        /** The app may not use the device's position. */
        NO_PERMISSION,

        /** Location services are switched off. */
        DISABLED,
    }
}
