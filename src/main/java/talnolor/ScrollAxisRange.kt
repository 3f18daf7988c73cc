package talnolor

/**
 * Current and maximum scroll position of one axis, both read from suppliers.
 */
class ScrollAxisRange(
    val valueSupplier: () -> Float,
    val maxValueSupplier: () -> Float,
) {

    /**
     * Reads both suppliers on each call, so the output shows the current values. reverseScrolling
     * is always reported as false.
     */
    override fun toString(): String {
        return "ScrollAxisRange(value=${valueSupplier()}, maxValue=${maxValueSupplier()}" +
                ", reverseScrolling=false)"
    }
}
