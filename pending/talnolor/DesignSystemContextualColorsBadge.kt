package talnolor

data class DesignSystemContextualColorsBadge(
    val info: InfoColors,
    val error: ErrorColors,
    val success: SuccessColors,
    val warning: WarningColors
) {
    /**
     * The Int parameter is never read; this constructor only selects the defaults below.
     */
    constructor() : this(0)

    /**
     * Every slot in all four groups takes the same value, ls0.j.
     */
    constructor(i: Int) :
            this(
        InfoColors(ls0.j, ls0.j, ls0.j, ls0.j),
        ErrorColors(ls0.j, ls0.j, ls0.j, ls0.j),
        SuccessColors(ls0.j, ls0.j, ls0.j, ls0.j),
        WarningColors(ls0.j, ls0.j, ls0.j, ls0.j)
    )
}
