/*
 * Places one paragraph within a longer text, moving rectangles between paragraph and whole-text
 * coordinates by top, and indices by startIndex.
 */
package talnolor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextRange

data class ParagraphInfo(
    val paragraph: Paragraph,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float
) {

    fun withTopOffset(rect: Rect): Rect = rect.translate(Offset(0f, top))

    fun withNegatedTopOffset(rect: Rect): Rect = rect.translate(Offset(0f, -top))

    /**
     * With startIndex 10 and endIndex 20, the value 25 gives 10 and the value 5 gives 0.
     */
    fun clampIndex(value: Int): Int = value.coerceIn(startIndex, endIndex) - startIndex

    fun offsetBy(range: TextRange, mapPropagatedValues: Boolean): TextRange {
        // When mapPropagatedValues is set, a zero range stays zero and is not shifted by
        // startIndex.
        return if (mapPropagatedValues && range == TextRange.Zero) {
            TextRange.Zero
        } else {
            TextRange(range.start + startIndex, range.end + startIndex)
        }
    }
}
