/*
 * Pairs text styles with the character range they apply to.
 */
package de.talnolor.utils
import androidx.compose.ui.text.TextStyle

data class StyleInstruction(
    val range: IntRange,
    val styles: List<TextStyle>
) {
    fun moveTo(index: Int): StyleInstruction {
        // Keeps the length: 2..4 moved to 7 gives 7..9.
        return copy(range = index until index + range.count())
    }
}
