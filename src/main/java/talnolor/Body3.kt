package talnolor

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of body level 3 of the design system's base type scale: the plain style and its
 * emphasis. Each defaults to TextStyle.Default, so a theme overrides only what it needs.
 */
data class Body3(
    val default: TextStyle = TextStyle.Default,
    val emphasis: TextStyle = TextStyle.Default,
)
