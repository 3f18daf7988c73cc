package talnolor

/**
 * Whether alternatives are known for a connection.
 */
enum class ConnectionAlternativeState {
    UNKNOWN,
    HAS_ALTERNATIVE,
}
