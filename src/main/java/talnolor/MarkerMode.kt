package talnolor

/**
 * Which map markers of a style show their label: all, only key ones, or none.
 */
enum class MarkerMode {
    ALL,
    KEY,
    OFF,
}
