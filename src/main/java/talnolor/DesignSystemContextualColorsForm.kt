package talnolor

/**
 * Every slot of both color sets starts as ColorDefaults.DEFAULT_COLOR, so a form built with no
 * arguments is fully populated.
 */
data class DesignSystemContextualColorsForm(
    val default: DesignContextualColors = DesignContextualColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR),
    val error: SnackbarColors = SnackbarColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR)
)
