package talnolor

/**
 * Why a request's input cannot be sent.
 */
enum class RequestError {
    /** No station is set. */
    NO_STATION,

    /** The device's position, asked for as the station, could not be found. */
    NO_POSITION,

    /** The request was called off. */
    CANCELED,
}
