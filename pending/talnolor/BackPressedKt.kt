/*
 * Finds a slot for a priority in a sorted EntryVector by binary search, and builds a
 * LambdaBackPressedCallback that is registered through an owner or directly.
 */
package talnolor

fun indexFor(priority: Int, entries: EntryVector): Int {
    var start = 0
    var end = entries.size - 1

    while (start < end) {
        val mid = (end - start) / 2 + start
        val content = entries.content
        when {
            (content[mid] as PriorityEntry).priority == priority -> return mid
            (content[mid] as PriorityEntry).priority < priority -> {
                // Here mid < end, so mid + 1 is in range; e.g. priorities [1, 3, 5] searched for 4
                // give mid 1, and 4 < 5 returns 1.
                if (priority < (content[mid + 1] as PriorityEntry).priority) {
                    return mid
                } else {
                    start = mid + 1
                }
            }

            else -> end = mid - 1
        }
    }

    // An empty vector skips the loop and yields 0.
    return start
}

fun BackPressedDispatcher.addBackPressedCallback(
    owner: LifecycleSource?,
    enabled: Boolean,
    onBackPressed: (LambdaBackPressedCallback) -> Unit
): LambdaBackPressedCallback {
    val callback = LambdaBackPressedCallback(onBackPressed, enabled)
    if (owner != null) {
        addCallback(owner, callback)
        return callback
    }
    registerCallback(callback)
    return callback
}
