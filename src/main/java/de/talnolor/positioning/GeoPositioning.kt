package de.talnolor.positioning

import android.location.Location
import de.talnolor.model.LocationRef

/**
 * A position fix of the device: where it is ([latitude], [longitude] in degrees), how precise the
 * fix is ([accuracy] in metres, 0 when unknown) and when it was taken ([timestamp], milliseconds
 * since the epoch).
 */
class GeoPositioning(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
) {
    /** The position as a [LocationRef]. */
    val point: LocationRef
        get() = LocationRef(latitude, longitude)

    companion object {
        /** The fix of a platform [location]. */
        @JvmStatic
        fun of(location: Location): GeoPositioning =
            GeoPositioning(location.latitude, location.longitude, if (location.hasAccuracy()) location.accuracy else 0f, location.time)
    }
}
