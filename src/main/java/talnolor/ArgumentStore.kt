package talnolor

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps large screen arguments out of the argument bundles, which the system limits in size: the
 * bundle holds an id, the store the value (as JSON) for the app's process.
 */
class ArgumentStore {
    private val values = ConcurrentHashMap<String, String>()

    fun put(json: String): String = UUID.randomUUID().toString().also { values[it] = json }

    fun get(id: String): String? = values[id]

    companion object {
        val instance = ArgumentStore()
    }
}

/** The store of the screens' large arguments. */
val Fragment.argumentStore: ArgumentStore
    get() = ArgumentStore.instance

/**
 * Puts the value into [store] and its id under [key]; a null value puts no id.
 */
fun <T> Bundle.putSerialized(key: String, store: ArgumentStore, value: T?, serializer: KSerializer<T>) {
    putString(key, value?.let { store.put(Json.encodeToString(serializer, it)) })
}

/**
 * The value put with [putSerialized], or null if there is none (also after the process has been
 * restarted).
 */
suspend fun <T> Bundle.getSerialized(key: String, store: ArgumentStore, serializer: KSerializer<T>): T? =
    getString(key)?.let { store.get(it) }?.let { Json.decodeFromString(serializer, it) }
