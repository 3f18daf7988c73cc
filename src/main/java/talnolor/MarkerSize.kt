package talnolor

/**
 * The size a map marker is drawn in, from hidden to large.
 */
enum class MarkerSize {
    HIDDEN,
    DOT,
    SMALL,
    NORMAL,
    LARGE,
}
