package talnolor

abstract class IntervalList<Interval : IntervalList.IntervalItem> {

    interface IntervalItem {
        /**
         * Returns the type for the item at position [globalIndex]; by default a lambda that yields null.
         */
        fun getType(): (globalIndex: Int) -> Any? = { null }

        /**
         * Returns the key for the item at position [globalIndex]; null by default.
         */
        fun getKey(): ((globalIndex: Int) -> Any)? = null
    }
}
