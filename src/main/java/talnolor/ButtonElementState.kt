package talnolor

/**
 * The extra marker of an info card that is an icon button: the [icon], read out as
 * [contentDescription], drawn in the error colour when [isDestructive]; while [progress] is set,
 * a progress circle takes its place. A click calls [onClick].
 */
class ButtonElementState(
    val isDestructive: Boolean,
    val buttonState: ButtonState,
    val icon: Icon2,
    val contentDescription: String?,
    val progress: Float?,
    val onClick: () -> Unit,
) : ExtraMarker
