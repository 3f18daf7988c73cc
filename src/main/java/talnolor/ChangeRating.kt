package talnolor

/**
 * How likely a change between two sections is to work out, from assured to impossible; the
 * order is the one the connection views read the ratings in.
 */
enum class ChangeRating {
    GUARANTEED,
    REACHABLE,
    NO_INFO,
    UNLIKELY,
    IMPOSSIBLE,
}
