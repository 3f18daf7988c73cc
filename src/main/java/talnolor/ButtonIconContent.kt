package talnolor

import androidx.compose.runtime.Composable

/**
 * The icon content of a design-system button, drawn for the button's tint state and colours;
 * [ComposeRenderer] replays a call of it with a new composer.
 */
interface ButtonIconContent {
    @Composable
    fun Content(tint: ButtonIconTint, colors: ColorSet, visible: Boolean)
}
