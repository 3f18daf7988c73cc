/*
 * Finds the text segment next to a position using the BreakIterator in impl, which must be
 * assigned before a or d is called. a moves forward from an index to a boundary and pairs it with
 * the boundary after it; d moves backward to a boundary and pairs it with the one before it. Both
 * pass the pair to b. Both return null when the length of c() is zero, the index is out of range,
 * or impl reports DONE.
 */
package talnolor

import java.text.BreakIterator

class BreakIteratorSegmenter : g2() {
    lateinit var impl: BreakIterator

    override fun a(startIn: Int): IntArray? {
        val length = c().length
        if (length <= 0 || startIn >= length) {
            return null
        }
        var start = startIn
        if (start < 0) {
            start = 0
        }
        var segmentStartIndex = start
        // If start is not a boundary, following moves past it: with a word spanning 0 to 5, start
        // 3 becomes 5, and the segment is 5 to the next boundary.
        while (!impl.isBoundary(segmentStartIndex)) {
            segmentStartIndex = impl.following(segmentStartIndex)
            if (segmentStartIndex == BreakIterator.DONE) {
                return null
            }
        }
        val segmentEndIndex = impl.following(segmentStartIndex)
        return if (segmentEndIndex == BreakIterator.DONE) {
            null
        } else b(segmentStartIndex, segmentEndIndex)
    }

    override fun d(startIn: Int): IntArray? {
        val length = c().length
        // Offset 0 and below have nothing before them, so there is no segment to return.
        if (length <= 0 || startIn <= 0) {
            return null
        }
        var start = startIn
        if (start > length) {
            start = length
        }
        var segmentEndIndex = start
        // Mirrors a: inside a word spanning 0 to 5, start 3 moves back to 0, and preceding(0) then
        // gives DONE, so the result is null.
        while (!impl.isBoundary(segmentEndIndex)) {
            segmentEndIndex = impl.preceding(segmentEndIndex)
            if (segmentEndIndex == BreakIterator.DONE) {
                return null
            }
        }
        val segmentStartIndex = impl.preceding(segmentEndIndex)
        return if (segmentStartIndex == BreakIterator.DONE) {
            null
        } else b(segmentStartIndex, segmentEndIndex)
    }

    companion object {
        var cachedInstance: BreakIteratorSegmenter? = null
    }
}
