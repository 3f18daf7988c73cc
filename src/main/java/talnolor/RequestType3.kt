package talnolor

/**
 * The kind of a connection search: a normal one, a search for alternatives to a connection, or
 * the search behind an interval push subscription.
 */
enum class RequestType3 {
    NORMAL,
    ALTERNATIVES,
    INTERVAL_PUSH,
}
