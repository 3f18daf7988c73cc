package talnolor

/**
 * How a styled line is drawn on the map.
 */
enum class LineStyle {
    SOLID,
    DOTTED,
}
