/*
 * Holds status bar and navigation bar colours, each defaulting to ColorDefaults.DEFAULT_COLOR.
 */
package talnolor

data class DesignSystemGlobalColorsSystem(
    val statusbar: BlackWhiteA = BlackWhiteA(ColorDefaults.DEFAULT_COLOR),
    val navigationbar: AccentColors = AccentColors(ColorDefaults.DEFAULT_COLOR)
)
