package talnolor

import androidx.compose.ui.text.TextStyle

/**
 * Four text attribute variants for this body style. Each defaults to TextStyle.Default.
 */
data class TextStyleBaseTypeBodyBody5(
    val default: TextStyle = TextStyle.Default,
    val defaultUnderline: TextStyle = TextStyle.Default,
    val emphasis: TextStyle = TextStyle.Default,
    val emphasisUnderline: TextStyle = TextStyle.Default,
)
