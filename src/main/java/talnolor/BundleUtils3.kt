package talnolor

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * How values are put into a screen's arguments and read back from them: as JSON text under the
 * argument's key, so that a screen recreated from its saved arguments gets them again. It is made
 * for the screen whose arguments are written ([mapRepositoryOf]) or read
 * ([FragmentExtensions.decodingContext]).
 */
class BundleRepository(val context: Context?) {
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    fun <T> encode(value: T, serializer: SerializationStrategy<T>): String = json.encodeToString(serializer, value)

    fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
}

/** The repository through which [fragment] puts values into screen arguments. */
fun mapRepositoryOf(fragment: Fragment): BundleRepository = BundleRepository(fragment.context)

/** Puts [value] under [key] of [bundle], written with [serializer] through [repository]. */
fun <T> storeInBundle(
    bundle: Bundle,
    key: String,
    repository: BundleRepository,
    value: T,
    serializer: SerializationStrategy<T>,
) {
    bundle.putString(key, repository.encode(value, serializer))
}

/** Reads values that [storeInBundle] put into a bundle. */
object BundleUtils3 {
    /** The value under [key] of [bundle] read with [deserializer]; null when there is none. */
    @JvmStatic
    fun <T> decode(
        bundle: Bundle,
        key: String,
        repository: BundleRepository,
        deserializer: DeserializationStrategy<T>,
    ): T? = bundle.getString(key)?.let { repository.decode(it, deserializer) }
}
