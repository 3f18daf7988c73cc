package talnolor

/**
 * What happened to the network maps a screen's map shows: nothing, or they changed.
 */
enum class NetworkMapUpdate {
    NONE,
    CHANGED,
}
