package talnolor

/**
 * What a map marker takes its style from: its product, or nothing.
 */
enum class MarkerTarget {
    PROD,
    NONE,
}
