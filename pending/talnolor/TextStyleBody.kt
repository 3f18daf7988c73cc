package talnolor

/**
 * Every field has a default, so an instance can be built with no arguments and adjusted through
 * copy.
 */
data class TextStyleBaseTypeBody(
    val body1: Body1 = Body1(),

    val body2: Body2 = Body2(),
    val body3: Body3 = Body3(),

    val body4: TextStyleSet = TextStyleSet(),

    val body5: TextStyleLinks = TextStyleLinks(),
    val body6: TextStyleCompound = TextStyleCompound(),
)
