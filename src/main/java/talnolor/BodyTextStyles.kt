/*
 * Holds a default and an emphasis text style for body text, each TextStyle.Default unless given,
 * and compares and hashes instances by those two styles.
 */
package talnolor

import androidx.compose.ui.text.TextStyle

data class BodyTextStyles(
    val defaultStyle: TextStyle = TextStyle.Default,
    val emphasisStyle: TextStyle = TextStyle.Default
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyTextStyles) return false
        return defaultStyle == other.defaultStyle &&
                emphasisStyle == other.emphasisStyle
    }

    override fun hashCode(): Int {
        // Combines both hashes in the same order that equals checks them, so equal instances hash
        // alike.
        return (defaultStyle.hashCode() * 31 + emphasisStyle.hashCode())
    }

    override fun toString(): String =
        "TextStyleBaseTypeBodyBody1(default=$defaultStyle, emphasis=$emphasisStyle)"
}
