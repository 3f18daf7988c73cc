package talnolor

/**
 * How far a map's flyout is opened; [value] is the expansion a [FlyoutState] stores (hidden 0,
 * half expanded 10, expanded 20).
 */
enum class FlyoutExpansion(val value: Int) {
    HIDDEN(0),
    HALF_EXPANDED(10),
    EXPANDED(20),
}
