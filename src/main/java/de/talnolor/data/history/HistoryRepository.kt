package de.talnolor.data.history

import androidx.lifecycle.LiveData

/**
 * A history (of locations, requests or connections): its items, most relevant first, observable
 * as [liveItems]. A deleted item is held as [deletedItem] until it is removed for good
 * ([finallyRemoveDeletedItem]) or put back ([restoreDeletedItem]).
 */
interface HistoryRepository<T> {
    val items: List<HistoryItem<T>>

    val liveItems: LiveData<List<HistoryItem<T>>>

    /** The item holding [data] (matched by its key), or null. */
    fun getItem(data: T): HistoryItem<T>?

    /** Adds [data] as just used, or marks it used now if it is already in the history. */
    fun add(data: T): HistoryItem<T>?

    fun setFavorite(data: T, favorite: Boolean)

    /** Takes the item holding [data] out of the history and holds it as [deletedItem]. */
    fun deleteItem(data: T)

    fun getDeletedItem(): LiveData<HistoryItem<T>?>

    fun finallyRemoveDeletedItem()

    fun restoreDeletedItem()
}
