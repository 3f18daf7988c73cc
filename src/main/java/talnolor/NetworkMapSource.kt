package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.data.NetworkMapGroup
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException

/**
 * The network-map groups the server info provides, as the start's config sync stored them
 * (`networkmap_config.json` in the app's files). The value is null while none are stored; the
 * stored file is read again when it changes.
 */
object NetworkMapSource {
    private const val FILENAME = "networkmap_config.json"
    private val json = Json { ignoreUnknownKeys = true }
    private val groups = StoredGroups()
    private var readVersion = 0L

    /** The stored groups, read now. */
    fun fetch(context: Context): kotlin.Result<List<NetworkMapGroup>?> = runCatching { getGroups(context).value }

    @JvmStatic
    fun getGroups(context: Context): LiveData<List<NetworkMapGroup>?> {
        val file = File(context.applicationContext.filesDir, FILENAME)
        val version = if (file.isFile) file.lastModified() else 0L
        synchronized(this) {
            if (version != readVersion) {
                readVersion = version
                val stored = try {
                    if (version == 0L) null else json.decodeFromString(ListSerializer(NetworkMapGroup.serializer()), file.readText())
                } catch (e: IOException) {
                    null
                } catch (e: SerializationException) {
                    null
                }
                groups.update(stored)
            }
        }
        return groups
    }

    /** The stored groups; the value is current at once on any thread, observers hear of it on the main thread. */
    private class StoredGroups : LiveData<List<NetworkMapGroup>?>(null) {
        @Volatile
        private var current: List<NetworkMapGroup>? = null

        fun update(stored: List<NetworkMapGroup>?) {
            current = stored
            postValue(stored)
        }

        override fun getValue(): List<NetworkMapGroup>? = current
    }
}
