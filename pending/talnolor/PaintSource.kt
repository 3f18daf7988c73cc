package talnolor

sealed interface PaintSource {
    val size : Long
    /**
     * The shader of this paint source.
     */
    val shader : ShaderHandle?
    /**
     * The alpha value of the paint source, NaN if it has none.
     */
    val alpha : Float
    fun orElse(supplier: () -> PaintSource): PaintSource {
        // Only EmptyPaintSource falls back to the supplier; every other source is returned as is.
        return if (this != EmptyPaintSource)
            this
        else
            supplier()
    }

    // a SolidBrush on either side wins; when both are, the given one keeps its brush and takes this alpha if its own is NaN
    operator fun plus(paintSource: PaintSource): PaintSource = when {
        paintSource is SolidBrush && this is SolidBrush -> {
            SolidBrush(
                paintSource.brush,
                if (paintSource.alpha.isNaN()) this.alpha else paintSource.alpha
            )
        }

        // A single SolidBrush wins over a non-brush source on either side.
        paintSource is SolidBrush && this !is SolidBrush -> paintSource
        paintSource !is SolidBrush && this is SolidBrush -> this
        else -> paintSource.orElse { this }
    }

    object EmptyPaintSource : PaintSource {
        /**
         * UNSET size, no shader and NaN alpha mark the absence of paint.
         */
        override val size: Long
            get() = ColorConstants.UNSET
        override val shader: ShaderHandle?
            get() = null

        override val alpha: Float
            get() = Float.NaN

    }
}
