package de.talnolor.model

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * A stop on a trip: its location, the planned and realtime arrival and departure times, the
 * platform and whether arrival or departure there is cancelled.
 */
@Serializable
data class TariffFare(
    val location: Location2 = Location2(),
    val arrivalTime: LocalTime? = null,
    val departureTime: LocalTime? = null,
    val arrivalRealTime: LocalTime? = null,
    val departureRealTime: LocalTime? = null,
    val platform: Platform? = null,
    val arrivalCanceled: Boolean = false,
    val departureCanceled: Boolean = false,
    val arrivalApproximate: Boolean = false,
    val departureApproximate: Boolean = false,
    val arrivalDelayColor: Color? = null,
    val departureDelayColor: Color? = null,
    val arrivalPlatformChanged: Boolean = false,
    val departurePlatformChanged: Boolean = false,
) {
    /** The planned time at the stop: arrival, else departure. */
    val scheduledTime: LocalTime?
        get() = arrivalTime ?: departureTime

    /** The track the stop departs from: its platform. */
    val departureTrack: Platform?
        get() = platform

    /** The track the stop arrives at: its platform. */
    val arrivalTrack: Platform?
        get() = platform

    /** Whether no arrival is shown at the stop: it has no arrival time (the first stop of a run). */
    val hideArrival: Boolean
        get() = arrivalTime == null && arrivalRealTime == null

    /** Whether no departure is shown at the stop: it has no departure time (the last stop of a run). */
    val hideDeparture: Boolean
        get() = departureTime == null && departureRealTime == null

    /** Whether no arrival is shown at the stop, see [hideArrival]. */
    val arrivalHidden: Boolean
        get() = hideArrival

    /** Whether no departure is shown at the stop, see [hideDeparture]. */
    val departureHidden: Boolean
        get() = hideDeparture

    /** Whether arrival or departure at the stop is cancelled. */
    val canceled: Boolean
        get() = arrivalCanceled || departureCanceled

    /** Whether the stop is dropped altogether: both arrival and departure are cancelled. */
    val stopCanceled: Boolean
        get() = arrivalCanceled && departureCanceled
}
