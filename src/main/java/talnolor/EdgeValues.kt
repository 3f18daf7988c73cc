package talnolor

/**
 * The four insets of an edge set, in pixels; [RectModifierState] holds them as state.
 */
data class EdgeValues(val left: Int, val top: Int, val right: Int, val bottom: Int)
