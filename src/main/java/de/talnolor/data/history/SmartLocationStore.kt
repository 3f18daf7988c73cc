package de.talnolor.data.history

import de.talnolor.model.LocationType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import talnolor.PreferenceStore

@Serializable
private class Record<T>(val location: T, val mruTimestamp: Long, val favorite: Boolean)

/**
 * Keeps history items in the string map [name], one JSON record per key (the entry, when it was
 * last used and whether it is a favorite); writes go through the [HistoryStorageThread].
 */
open class JsonHistoryStore<T>(private val name: String, data: KSerializer<T>) : HistoryStore<T> {
    private val recordSerializer = Record.serializer(data)

    override fun clear() {
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).clear() }
    }

    override fun deleteItem(key: String) {
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).remove(key) }
    }

    override fun getKeys(): Iterable<String> = PreferenceStore.getMap(name).keys()

    override fun loadItem(key: String): HistoryItem<T>? {
        val text = PreferenceStore.getMap(name).get(key) ?: return null
        val record = runCatching { json.decodeFromString(recordSerializer, text) }.getOrNull() ?: return null
        return MutableHistoryItem(key, record.location).setMruTimestamp(record.mruTimestamp).setFavorite(record.favorite)
    }

    override fun storeItem(item: HistoryItem<T>) {
        val text = json.encodeToString(recordSerializer, Record(item.data, item.mruTimestamp, item.isFavorite))
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).put(item.key, text) }
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}

/** Keeps [SmartLocation] history items. */
class SmartLocationStore(name: String) : JsonHistoryStore<SmartLocation>(name, SmartLocation.serializer())

/** The history of the locations the user picked: every place but the current position. */
internal class LocationHistoryRepository(store: HistoryStore<SmartLocation>) : PersistedHistoryRepository<SmartLocation>(store) {
    override fun getKey(data: SmartLocation): String = data.location?.getLookupKey().orEmpty()

    override fun isAccepted(data: SmartLocation): Boolean =
        data.location != null && data.location.type != LocationType.CURRENT_POS
}

/** The quick-access ("take me there") tiles: complete places, in the order they were added. */
internal class QuickAccessLocationRepository(store: HistoryStore<SmartLocation>) : PersistedHistoryRepository<SmartLocation>(store) {
    override fun getKey(data: SmartLocation): String = data.location?.getLookupKey().orEmpty()

    override fun isAccepted(data: SmartLocation): Boolean = data.isComplete()

    override val order: Comparator<HistoryItem<SmartLocation>> = compareBy { it.mruTimestamp }
}
