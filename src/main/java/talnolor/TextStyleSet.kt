package talnolor

import androidx.compose.ui.text.TextStyle

/**
 * Six text attributes, each defaulting to TextStyle.Default; equality and copy come from the
 * data class over all six fields.
 */
data class TextStyleSet (
    val defaultStyle: TextStyle = TextStyle.Default,
    val defaultUnderline: TextStyle = TextStyle.Default,
    val defaultStrikethrough: TextStyle = TextStyle.Default,
    val emphasis: TextStyle = TextStyle.Default,
    val emphasisUnderline: TextStyle = TextStyle.Default,
    val emphasisStrikethrough: TextStyle = TextStyle.Default
) {

    /**
     * The printed name differs from the class name and labels the first field "default", not
     * defaultStyle.
     */
    override fun toString(): String =
        "TextStyleBaseTypeBodyBody4(default=$defaultStyle, defaultUnderline=$defaultUnderline, defaultStrikethrough=$defaultStrikethrough, emphasis=$emphasis, emphasisUnderline=$emphasisUnderline, emphasisStrikethrough=$emphasisStrikethrough)"

}
