package de.talnolor.data.history

/**
 * A [HistoryItem] whose use time and favorite mark are set after it is made, each setter
 * returning the item for chaining.
 */
class MutableHistoryItem<T>(override val key: String, override val data: T) : HistoryItem<T> {

    override var mruTimestamp: Long = 0
        private set

    override var isFavorite: Boolean = false
        private set

    fun setMruTimestamp(mruTimestamp: Long): MutableHistoryItem<T> = apply { this.mruTimestamp = mruTimestamp }

    fun setFavorite(favorite: Boolean): MutableHistoryItem<T> = apply { isFavorite = favorite }
}
