package talnolor

/**
 * Every slot of both color sets starts as DesignColors.defaultColor, so a form built with no
 * arguments is fully populated.
 */
data class DesignSystemContextualColorsForm(
    val default: DesignContextualColors = DesignContextualColors(DesignColors.defaultColor, DesignColors.defaultColor, DesignColors.defaultColor, DesignColors.defaultColor),
    val error: SnackbarColors = SnackbarColors(DesignColors.defaultColor, DesignColors.defaultColor, DesignColors.defaultColor, DesignColors.defaultColor)
)
