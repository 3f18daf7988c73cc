package talnolor

/**
 * One button of a button group: its label [text], the icon drawn left of it (none when null), the
 * text read out for it ([description], the label when null) and what a click does.
 */
data class ButtonItem(
    val text: String?,
    val drawableLeft: Icon2? = null,
    val description: String? = null,
    val clickAction: () -> Unit,
)
