package talnolor

/**
 * The colors of a button, also serving as the factory of its ripple indication.
 *
 * The ripple is drawn in [contentColor] at full alpha. Instances are only equal to themselves.
 */
class ButtonColors(
    val rippleColor: Long,
    val contentColor: Long,
    val disabledContentColor: Long
) : ButtonColorsBase {
    /**
     * The ripple uses contentColor with alpha 1.0; rippleColor is not used here.
     */
    override fun create(interactionSource: InteractionEvents): IndicationNode {
        val internalColor = object : ColorSupplier {
            override fun getColor(): Long {
                return copyWithAlpha(1.0F, contentColor)
            }
        }
        return ButtonState(
            interactionSource,
            true,
            Float.NaN,
            internalColor,
            RippleAlphaLambda(2, this)
        )
    }

    /**
     * Identity equality together with a constant hash means any two separate instances are never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return -1
    }
}
