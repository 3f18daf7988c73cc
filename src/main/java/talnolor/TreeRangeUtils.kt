/*
 * Two stateless helpers: one chains Room migrations between two versions, the other tests a level
 * against a RangeFilter.
 */
package talnolor

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import java.util.TreeMap

object TreeRangeUtils {

    @JvmStatic
    fun collectEntriesInRange(
        map: RoomDatabase.MigrationContainer,
        startKey: Int,
        endKey: Int
    ): List<Migration>? {
        // Equal versions need no migrations, so the result is empty rather than null.
        if (startKey == endKey) {
            return emptyList()
        }
        val forward = endKey > startKey
        val result = mutableListOf<Migration>()
        var currentKey = startKey
        while (if (forward) currentKey < endKey else currentKey > endKey) {
            // Going up, keys are scanned from the highest down, so each step takes the largest
            // jump not past endKey. Going down, keys are scanned upward. Example: from 1 to 4,
            // with bucket 1 holding {2, 4}, key 4 matches first and gives a single migration.
            val (bucketMap, bucketKeys) = if (forward) {
                val bucket = (map.getMigrations()[currentKey] as TreeMap<Int, Migration>?) ?: return null
                Pair(bucket, bucket.descendingKeySet())
            } else {
                val bucket = (map.getMigrations()[currentKey] as TreeMap<Int, Migration>?) ?: return null
                Pair(bucket, bucket.keys)
            }
            var foundNext = false
            for (key in bucketKeys) {
                val matchesDirection = if (forward) currentKey + 1 <= key && key <= endKey else endKey <= key && key < currentKey
                if (matchesDirection) {
                    result.add(bucketMap[key]!!)
                    currentKey = key
                    foundNext = true
                    break
                }
            }
            // A missing bucket, or no fitting key at a step, makes the whole result null.
            if (!foundNext) {
                return null
            }
        }
        return result
    }

    @JvmStatic
    fun isAccessible(
        context: RangeFilter,
        targetLevel: Int,
        sourceLevel: Int
    ): Boolean {
        // A target above the source is refused when blockBackward is set; otherwise the filter
        // must be enabled and the target not excluded, so excluded {3} rejects 3.
        if (targetLevel > sourceLevel && context.blockBackward) {
            return false
        }
        val excluded = context.excluded
        return context.enabled && (excluded == null || !excluded.contains(targetLevel))
    }
}
