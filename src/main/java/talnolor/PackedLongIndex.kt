package talnolor

import kotlin.math.max

/**
 * Flat list of entries, three longs each: two longs holding a pair of ints each, and a third
 * long holding a flag bit (61), the distance to a later child entry (bits 52-60), a parent id
 * (bits 26-51) and the entry id (bits 0-25).
 */
class PackedLongIndex {
    /**
     * Length may exceed size; only the first size slots hold entries.
     */
    lateinit var entries: LongArray
    // Grown together with entries.
    lateinit var auxEntries: LongArray
    var size: Int = 0

    /**
     * Passes the four packed ints of the first entry whose id matches [hash] to [s].
     */
    fun forEachMatch(
        hash: Int,
        s: (Int, Int, Int, Int) -> Unit
    ) {
        // Only the low 26 bits are compared, so hashes differing above bit 25 match the same
        // entry.
        val signatureEquivalent = hash and 0x3ffffff
        val entries = entries
        val size = size
        val entriesSize = entries.size - 2
        var i = 0
        // Stops at size, so spare capacity past the last entry is never scanned.
        while (i < entriesSize && i < size) {
            val id1 = entries[i + 2].toInt()
            if ((id1 and 0x3ffffff) == signatureEquivalent) {
                val l1 = entries[i]
                val l2 = entries[i + 1]
                s(
                    (l1 shr 32).toInt(),
                    l1.toInt(),
                    (l2 shr 32).toInt(),
                    l2.toInt(),
                )
                // Only the first match is reported; later duplicates of the id are ignored.
                return
            }
            i += 3
        }
    }

    companion object {
        /**
         * Appends an entry, growing the arrays if needed, and stores in the nearest earlier
         * entry whose id equals the new parent id the distance to the new entry.
         */
        fun add(
            instance: PackedLongIndex,
            leavingCid: Int,
            leavingTaHash: Int,
            reachingCid: Int,
            reachingTaHash: Int,
            lastResort: Int,
            timeToAdjust: Int
        ) {
            val local = instance.entries
            val position = instance.size
            val last = position + 3

            instance.size = last

            val diff = local.size
            // Grows to at least double, or to last if larger; e.g. size 4 with last 9 grows to 9.
            if (diff <= last) {
                val resize = max((diff shl 1), last)
                instance.entries = local.copyOf(resize)
                instance.auxEntries = instance.auxEntries.copyOf(resize)
            }
            val entries = instance.entries
            // The low int is masked, so a negative reachingCid cannot sign-extend into the high
            // half.
            entries[position] = leavingTaHash.toLong() shl 32 or (reachingCid.toLong() and 0xffffffffL)
            entries[position + 1] = (lastResort.toLong() and 0xffffffffL) or (reachingTaHash.toLong() shl 32)
            val parentId = timeToAdjust and 0x3ffffff
            entries[position + 2] = (1L shl 61) or
                (parentId.toLong() shl 26) or
                (leavingCid and 0x3ffffff).toLong()
            // A negative timeToAdjust skips the parent search, though its low 26 bits are still
            // stored as parent id.
            if (timeToAdjust >= 0) {
                var i = position - 3
                while (i >= 0) {
                    val p3 = entries[i + 2]
                    if ((p3.toInt() and 0x3ffffff) == parentId) {
                        // The mask clears bits 52-60 before the new distance is written; distances
                        // above 511 keep only their low 9 bits.
                        entries[i + 2] = (p3 and 0xe00f_ffff_ffff_ffffuL.toLong()) or
                            (((position - i) and 0x1ff).toLong() shl 52)
                        // Only the nearest earlier entry with a matching id is updated.
                        return
                    }
                    i -= 3
                }
            }
        }
    }
}
