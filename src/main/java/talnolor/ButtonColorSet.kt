package talnolor

import androidx.compose.ui.graphics.Color

/**
 * The colours of a design-system button: its fill, its text, its outline, its icon and the
 * highlight shown while it is pressed. An Unspecified colour means the theme's colour.
 */
data class ColorSet2(
    val background: Color = Color.Unspecified,
    val content: Color = Color.Unspecified,
    val border: Color = Color.Unspecified,
    val icon: Color = Color.Unspecified,
    val highlight: Color = Color.Unspecified,
)
