package talnolor

/** Decides whether a list keeps an item. */
interface ItemFilter {
    fun accepts(value: Any?): Boolean
}
