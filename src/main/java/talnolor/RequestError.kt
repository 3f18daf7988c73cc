package talnolor

/**
 * Why a request's input cannot be sent.
 */
enum class RequestError {
    /** No station is set. */
    NO_STATION,

    /** The device's position, asked for as the station, could not be found. */
    NO_POSITION,

    MISSING_FROM_LOCATION,
    MISSING_TARGET_LOCATION,
    LOCATION_NOT_RECOGNIZED,
    /** The request was called off. */
    CANCELED,
}

typealias ValidationReason = RequestError

/** A request whose check stopped for [reason] at [location]. */
class ValidationInterruptedException(val reason: ValidationReason, val request: TalnolorRequestParams, val location: de.talnolor.model.Location2?) :
    Exception(reason.name)
