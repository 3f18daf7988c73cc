/*
 * Records where each segment starts inside one concatenated run, keyed by segment key. Each entry
 * holds the list position, start offset and size. adjustOffsets resizes one entry and moves the
 * others that start at or after it.
 */
package talnolor

import java.util.ArrayList

class IndexedSegments(val startIndex: Int, val segments: ArrayList<SizedSegment>) {
    var shiftTotal = 0
    val offsets = ArrayList<Any?>()
    val index = HashMap<Int, OffsetEntry>()
    val lazyIndex = lazy(IndexBuilder(this))

    init {
        if (startIndex < 0) Preconditions.checkArgument("Invalid start index")
        var offset = 0
        // Sizes 3, 5, 2 give offsets 0, 3, 8; a repeated key keeps only the last entry.
        segments.forEachIndexed { index, segment ->
            this.index[segment.key] = OffsetEntry(index, offset, segment.size)
            offset += segment.size
        }
    }

    fun adjustOffsets(key: Int, newSize: Int): Boolean {
        // An unknown key changes nothing and returns false.
        val entry = index[key] ?: return false
        val oldOffset = entry.offset
        val delta = newSize - entry.size
        entry.size = newSize
        // shift every other entry that starts at or after the resized one
        if (delta != 0) index.values.forEach { candidate ->
            val candidateOffset = candidate.offset
            if (candidateOffset >= oldOffset && candidate != entry) {
                val adjustedOffset = candidateOffset + delta
                // A shift that would go negative is skipped, and the old offset is kept.
                if (adjustedOffset >= 0) candidate.offset = adjustedOffset
            }
        }
        return true
    }
}
