/*
 * Orders transitions by rank, then by order when ranks tie; from and to take no part in the
 * comparison.
 */
package talnolor

class SortableTransition(
    val from: String,
    val rank: Int,
    val order: Int,
    val to: String
) : Comparable<SortableTransition> {

    override fun compareTo(other: SortableTransition): Int {
        val rankDiff = rank - other.rank
        if (rankDiff == 0) {
            return order - other.order
        }
        return rankDiff
    }
}
