package de.talnolor.data.history

/**
 * Where a [PersistedHistoryRepository] keeps its items, each under its key.
 */
interface HistoryStore<T> {
    fun clear()

    fun deleteItem(key: String)

    fun getKeys(): Iterable<String>

    /** The item stored under [key], or null if it cannot be read. */
    fun loadItem(key: String): HistoryItem<T>?

    fun storeItem(item: HistoryItem<T>)
}
