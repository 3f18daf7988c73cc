package talnolor

/**
 * A small message box: its icon [style], the [text] (with inline markup such as `<b>`), the
 * [icon]; a [shortVersion] box shows the text on one line. [onClickAction] runs on a click, null
 * for a box that is not clickable.
 */
data class MessageboxSmallConfig(
    val style: MessageIconStyle,
    val text: String,
    val icon: Icon2?,
    val shortVersion: Boolean = false,
    val onClickAction: (() -> Unit)? = null,
)
