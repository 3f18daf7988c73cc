/*
 * Holds six body text style slots, each defaulting to its type's no-argument instance.
 */
package talnolor

data class TextStyleBaseTypeBody(
    val body1: BodyTextStyles = BodyTextStyles(),

    val body2: Body2 = Body2(),
    val body3: Body3 = Body3(),

    val body4: TextStyleSet = TextStyleSet(),

    val body5: TextStyleBaseTypeBodyBody5 = TextStyleBaseTypeBodyBody5(),
    val body6: TextStyleBaseTypeBodyBody6 = TextStyleBaseTypeBodyBody6(),
)
