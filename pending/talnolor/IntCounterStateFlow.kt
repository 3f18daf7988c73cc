/*
 * Reads value and adds a delta to it, both inside synchronized(this), so the read, add and write
 * in addValue stay atomic against other callers locking this object.
 */
package talnolor

class IntCounterStateFlow(count: Int, capacity: Int, type: b90) : wdb<Int>(count, capacity, type), orb {
    override val value: Int
        get() = synchronized(this) {
            (ydb.c(k!!, l + (n + p() - l).toInt() - 1) as Number).toInt()
        }

    fun addValue(delta: Int) {
        synchronized(this) {
            val add = (ydb.c(k!!, l + (n + p() - l).toInt() - 1) as Number).toInt() + delta
            c(add)
        }
    }
}
