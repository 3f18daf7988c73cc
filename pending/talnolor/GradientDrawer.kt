package talnolor

class GradientDrawer(
    val fraction: Float,
    val color: Long,
    val color2: Long
) : Function1<ix2, Unit> {

    /**
     * The first line always spans the full width; the second covers only 0 to fraction.
     */
    override fun invoke(scope: ix2) {
        drawGradientLine(
            scope,
            0f,
            1f,
            color,
            scope.W0(startWidth)
        )
        drawGradientLine(
            scope,
            0f,
            fraction,
            color2,
            scope.W0(endWidth)
        )
    }
}
