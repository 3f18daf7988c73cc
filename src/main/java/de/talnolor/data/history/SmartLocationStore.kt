package de.talnolor.data.history

import de.talnolor.model.LocationType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import talnolor.PreferenceStore

/**
 * Keeps [SmartLocation] history items in the string map [name], one JSON record per key (the
 * location, when it was last used and whether it is a favorite); writes go through the
 * [HistoryStorageThread].
 */
class SmartLocationStore(private val name: String) : HistoryStore<SmartLocation> {

    @Serializable
    private class Record(val location: SmartLocation, val mruTimestamp: Long, val favorite: Boolean)

    override fun clear() {
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).clear() }
    }

    override fun deleteItem(key: String) {
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).remove(key) }
    }

    override fun getKeys(): Iterable<String> = PreferenceStore.getMap(name).keys()

    override fun loadItem(key: String): HistoryItem<SmartLocation>? {
        val text = PreferenceStore.getMap(name).get(key) ?: return null
        val record = runCatching { json.decodeFromString(Record.serializer(), text) }.getOrNull() ?: return null
        return MutableHistoryItem(key, record.location).setMruTimestamp(record.mruTimestamp).setFavorite(record.favorite)
    }

    override fun storeItem(item: HistoryItem<SmartLocation>) {
        val text = json.encodeToString(Record.serializer(), Record(item.data, item.mruTimestamp, item.isFavorite))
        HistoryStorageThread.storeHistory { PreferenceStore.getMap(name).put(item.key, text) }
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}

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
