package talnolor

import android.content.Context
import de.talnolor.tracking.Webbug

/**
 * Reports a sent board request to the usage tracking: departures or arrivals, and whether a time
 * was set.
 */
class RequestTracker(private val context: Context) {
    suspend fun track(params: StationRequestParams) {
        Webbug.trackEvent(
            "stationboard-request-sent",
            Webbug.Property2("type", if (params.isDeparture) "departure" else "arrival"),
            Webbug.Property2("time", if (params.time == null) "now" else "set"),
        )
    }
}
