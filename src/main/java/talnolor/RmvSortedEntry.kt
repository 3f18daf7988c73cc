package talnolor

/** Holds a sort key, read and written through [ConsumptionProperty]. */
class RmvSortedEntry {
    var _rmvSortKey: Int? = null
}
