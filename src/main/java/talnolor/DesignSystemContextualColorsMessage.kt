/*
 * Groups the colours for info, error, success and warning contextual messages, each role using its
 * own colour holder type filled with five ColorDefaults.DEFAULT_COLOR values unless a caller
 * passes its own. As a data class, copy can replace one role and keep the defaults of the others.
 */
package talnolor

data class DesignSystemContextualColorsMessage(
    val info: TooltipColors = TooltipColors(
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR
    ),
    val error: ContextualMessageErrorColors = ContextualMessageErrorColors(
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR
    ),
    val success: ScrollColors = ScrollColors(
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR
    ),
    val warning: BannerColors = BannerColors(
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR,
        ColorDefaults.DEFAULT_COLOR
    )
)
