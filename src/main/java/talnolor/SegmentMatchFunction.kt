package talnolor

import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Deletes from the end of the selection up to the following break, or returns null if there is none.
 */
object SegmentMatchFunction : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val selection = input as TextFieldValue
        val points = selection.annotatedString.text
        val startIndex = selection.selection.end.toUInt()
        val segment = TextBreaks.findFollowingBreak(startIndex.toInt(), points)
        // -1 means no break follows the start index.
        if (segment == -1) {
            return null
        } else {
            // Deletes nothing before the cursor. For example, a start of 5 and a break at 9
            // deletes 4 characters.
            return DeleteSurroundingTextCommand(0, segment - selection.selection.end.toUInt().toInt())
        }
    }
}
