package talnolor

import kotlin.math.max

/**
 * Keeps longs in insertion order in a growable array; add, contains and remove are linear scans.
 */
class LongSet {
    var size = 0
        private set

    private var values = longArrayOf()

    /**
     * Duplicates are ignored.
     */
    fun add(value: Long) {
        if (!contains(value)) {
            // Capacity doubles, with at least one slot: 0, 1, 2, 4, 8.
            if (size >= values.size) {
                // grow the array
                values = values.copyOf(max(size + 1, values.size * 2))
            }
            values[size] = value
            size++
        }
    }

    operator fun contains(value: Long): Boolean {
        // Slots at or past size hold stale values and never match.
        values.forEachIndexed { index, storedValue ->
            if (index >= size) return false
            if (storedValue == value) return true
        }
        return false
    }

    fun remove(value: Long) {
        values.forEachIndexed { index, storedValue ->
            // only check actually stored values, not old left over values
            if (index >= size) return

            // if we found the value we are looking for, we remove it by copying the following ones
            if (value == storedValue) {
                // Shifting keeps the remaining values in order; the old last slot keeps a stale
                // copy beyond size.
                for (i in index until size - 1)
                    values[i] = values[i + 1]
                size--
                return
            }
        }
    }
}
