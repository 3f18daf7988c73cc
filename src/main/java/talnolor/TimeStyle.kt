/*
 * Bundles the variants for displaying a time, each with a default.
 */
package talnolor

data class TimeStyle(
    val displayVariant: ColorScheme = ColorScheme.Delta,
    val timeVariant: LayoutStyle = LayoutStyle.BODY3,
    val realTimeVariant: IconStyle = IconStyle.BODY3
)
