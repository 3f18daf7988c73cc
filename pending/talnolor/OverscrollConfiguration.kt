package talnolor

@Stable
class OverscrollConfiguration {

    val glowColor: Color = ColorValues.fromArgb(0xFF666666)
    val drawPadding: PaddingInsets = PaddingInsets(0f, 0f, 0f, 0f)

    /**
     * Both fields are fixed constants, so any two instances compare equal and share one hash.
     */
    override fun equals(other: Any?) =
        this === other ||
                other is OverscrollConfiguration &&
                glowColor == other.glowColor &&
                drawPadding == other.drawPadding

    override fun hashCode(): Int =
        glowColor.hashCode() * 31 + drawPadding.hashCode()

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
