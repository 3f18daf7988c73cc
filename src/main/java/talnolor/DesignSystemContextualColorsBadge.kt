/*
 * Groups badge colors into info, error, success and warning sets; as a data class it gets value
 * equality, and copy can replace a single group.
 */
package talnolor

data class DesignSystemContextualColorsBadge(
    val info: InfoColors,
    val error: ErrorColors,
    val success: SuccessColors,
    val warning: WarningColors
) {
    /**
     * The no-argument constructor passes 0, which the Int constructor ignores, so both build the
     * same all-default palette.
     */
    constructor() : this(0)

    /**
     * Every slot in all four groups takes the same value, ColorDefaults.DEFAULT_COLOR.
     */
    constructor(i: Int) :
            this(
        InfoColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR),
        ErrorColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR),
        SuccessColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR),
        WarningColors(ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR, ColorDefaults.DEFAULT_COLOR)
    )
}
