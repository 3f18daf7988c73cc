package talnolor

/** A part of a sequence: its [key] and its [size]. */
class SizedSegment(val key: Int, val size: Int)

/** Where the segment at [index] of an [IndexedSegments] starts ([offset]) and how long it is ([size]). */
class OffsetEntry(val index: Int, var offset: Int, var size: Int)

/** Builds the segments' entries ordered by their offsets, as they are when first asked for. */
class IndexBuilder(private val segments: IndexedSegments) : () -> List<OffsetEntry> {
    override fun invoke(): List<OffsetEntry> = segments.index.values.sortedBy { it.offset }
}
