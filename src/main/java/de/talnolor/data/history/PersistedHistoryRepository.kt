package de.talnolor.data.history

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A [HistoryRepository] kept in a [HistoryStore]: loaded from it on first use, written through
 * to it. Items are ordered favorites first, then the most recently used first; subclasses say how
 * an entry is keyed ([getKey]) and which entries are kept ([isAccepted]).
 */
open class PersistedHistoryRepository<T>(private val store: HistoryStore<T>) : HistoryRepository<T> {
    private val entries = LinkedHashMap<String, HistoryItem<T>>()
    private var loaded = false
    private val live = MutableLiveData<List<HistoryItem<T>>>()
    private val deleted = MutableLiveData<HistoryItem<T>?>()
    private var deletedItem: HistoryItem<T>? = null

    /** The key an entry is stored and matched under. */
    open fun getKey(data: T): String = data.toString()

    /** Whether [data] may be kept in this history. */
    open fun isAccepted(data: T): Boolean = true

    /** The order of the items. */
    protected open val order: Comparator<HistoryItem<T>> =
        compareByDescending<HistoryItem<T>> { it.isFavorite }.thenByDescending { it.mruTimestamp }

    override val items: List<HistoryItem<T>>
        get() = synchronized(this) {
            load()
            entries.values.sortedWith(order)
        }

    override val liveItems: LiveData<List<HistoryItem<T>>>
        get() {
            if (live.value == null) {
                publish()
            }
            return live
        }

    override fun getItem(data: T): HistoryItem<T>? = synchronized(this) {
        load()
        entries[getKey(data)]
    }

    override fun add(data: T): HistoryItem<T>? = putItem(data, null)

    /**
     * Stores [data] with the use time and favorite mark of [template]; without a template it
     * counts as used now and keeps its favorite mark.
     *
     * @return the stored item, or null if [data] is not accepted
     */
    open fun putItem(data: T, template: HistoryItem<T>?): MutableHistoryItem<T>? {
        if (!isAccepted(data)) {
            return null
        }
        val item = synchronized(this) {
            load()
            val key = getKey(data)
            MutableHistoryItem(key, data)
                .setMruTimestamp(template?.mruTimestamp ?: System.currentTimeMillis())
                .setFavorite(template?.isFavorite ?: entries[key]?.isFavorite ?: false)
                .also { entries[key] = it }
        }
        store.storeItem(item)
        publish()
        return item
    }

    override fun setFavorite(data: T, favorite: Boolean) {
        val item = getItem(data) ?: return
        putItem(item.data, MutableHistoryItem(item.key, item.data).setMruTimestamp(item.mruTimestamp).setFavorite(favorite))
    }

    override fun deleteItem(data: T) {
        val item = synchronized(this) {
            load()
            entries.remove(getKey(data))
        } ?: return
        finallyRemoveDeletedItem()
        deletedItem = item
        publish()
        if (Looper.myLooper() == Looper.getMainLooper()) deleted.value = item else deleted.postValue(item)
    }

    override fun getDeletedItem(): LiveData<HistoryItem<T>?> = deleted

    override fun finallyRemoveDeletedItem() {
        val item = deletedItem ?: return
        deletedItem = null
        store.deleteItem(item.key)
    }

    override fun restoreDeletedItem() {
        val item = deletedItem ?: return
        deletedItem = null
        synchronized(this) { entries[item.key] = item }
        publish()
    }

    /** Empties the history and its store. */
    fun clear() {
        synchronized(this) {
            load()
            entries.clear()
        }
        deletedItem = null
        store.clear()
        publish()
    }

    private fun load() {
        if (loaded) {
            return
        }
        loaded = true
        for (key in store.getKeys().toList()) {
            store.loadItem(key)?.let { entries[key] = it }
        }
    }

    private fun publish() {
        val current = items
        if (Looper.myLooper() == Looper.getMainLooper()) live.value = current else live.postValue(current)
    }
}
