package talnolor

import java.text.BreakIterator

/**
 * Character break lookups in a text, so that edits never split a grapheme.
 */
object TextBreaks {
    /**
     * The index of the first character break after [index] in [text], or -1 if none follows.
     */
    fun findFollowingBreak(index: Int, text: String): Int {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val next = iterator.following(index.coerceIn(0, text.length))
        return if (next == BreakIterator.DONE) -1 else next
    }
}
