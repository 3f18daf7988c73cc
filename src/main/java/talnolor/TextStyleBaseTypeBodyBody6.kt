package talnolor

import androidx.compose.ui.text.TextStyle

/**
 * Every text role starts from TextStyle.Default, so callers override only the roles they need.
 */
data class TextStyleBaseTypeBodyBody6(
    val default: TextStyle = TextStyle.Default,
    val emphasis: TextStyle = TextStyle.Default,
    val superscript: TextStyle = TextStyle.Default
)
