/*
 * Keeps network-map state in one process-wide object: LiveData and flows for observers, in-memory
 * lists, and a property cache. Saving posts or stores the new value in memory first, then writes
 * it as JSON to a private app file. Each write locks on its file-name constant. A failed write
 * from an IOException or SerializationException is dropped, leaving memory and file out of step.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.MapConfigs
import de.talnolor.data.NetworkMapGroup
import de.talnolor.data.ProductFilter
import de.talnolor.data.rss.RssChannel
import de.talnolor.model.ConnectionGroupConfigurations
import de.talnolor.model.EventGroupConfiguration
import de.talnolor.model.FilterOption
import java.io.IOException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToStream

/**
 * Static class for manipulating NetworkMap's local config
 */
object NetworkMapStorage {
    /**
     * These constants double as lock objects for their files, so writes to the same file never
     * overlap.
     */
    private const val NETWORKMAP_FILENAME = "networkmap_config.json"
    private const val RSSCHANNELS_FILENAME = "rss_channels.json"

    val stationLiveData = MutableLiveData<EventGroupConfiguration>()
    private var productFilters: List<ProductFilter>? = null
    val networkMapsLiveData = MutableLiveData<List<NetworkMapGroup>>(emptyList())
    private var rssChannels: List<RssChannel>? = null
    var connectionFilter: MapConfigs? = null
    private val cache = HashMap<Any, Any?>()
    private var configLoaded = false
    var connectionGroupConfigs: ConnectionGroupConfigurations? = null

    /**
     * The connection filter offered now: the server's trip search options as filter options, as
     * [MapUtils.initialize] last took them; null while the server offers none.
     */
    val currentFilter = MutableStateFlow<FilterOption?>(null)

    /**
     * The flag defaults to true; only when it is set to false does productFilters start as an
     * empty list instead of null.
     */
    init {
        if (!AppConfig.instance.getBoolean("PRODUCTS_USE_SERVER_FILTER", true)) {
            productFilters = emptyList()
        }
    }

    /**
     * No replay and an extra buffer of two with DROP_OLDEST, so emitting never suspends. A third
     * pending event pushes out the oldest one for a slow collector.
     */
    private val eventsFlow = MutableSharedFlow<Any>(0, 2, BufferOverflow.DROP_OLDEST)
    /**
     * Same flow object as eventsFlow, exposed for use within the module.
     */
    internal val eventsSharedFlow: MutableSharedFlow<Any> = eventsFlow
    val stateFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    val errorFlow: MutableStateFlow<Throwable?> = MutableStateFlow(null)

    /** Keeps a server property (of the server info) under its [key]. */
    @JvmStatic
    fun addProperty(key: String, value: String) {
        cache[key] = value
    }

    @JvmStatic
    fun saveNetworkMapsConfig(context: Context, networkMapsGroupConfiguration: List<NetworkMapGroup>) {
        synchronized(NETWORKMAP_FILENAME) {
            // The list is posted before the file write, so observers get it even if the write then
            // fails.
            networkMapsLiveData.postValue(networkMapsGroupConfiguration)
            // Same monitor as the outer block, which already holds it, so this lock never waits.
            synchronized(NETWORKMAP_FILENAME) {
                try {
                    val appContext: Context = context.getApplicationContext()
                    val json = Json.Default
                    // Mode 0 is Context.MODE_PRIVATE, so each save replaces the whole file.
                    appContext.openFileOutput(NETWORKMAP_FILENAME, 0).use { json.encodeToStream(ListSerializer(NetworkMapGroup.serializer()).nullable, networkMapsGroupConfiguration, it) }
                } catch (ex: Exception) {
                    // Only I/O and serialization failures are dropped; any other exception reaches
                    // the caller.
                    if (ex is IOException || ex is SerializationException) {
                        return
                    }
                    throw ex
                }
            }
        }
        return
    }

    @JvmStatic
    fun saveRssChannels(context: Context, rssChannels: List<RssChannel>) {
        // Stored in memory before the lock, so it changes even when the file write fails.
        NetworkMapStorage.rssChannels = rssChannels
        synchronized(RSSCHANNELS_FILENAME) {
            // The list is wrapped so the file holds one object with a channels field rather than a
            // bare array.
            val channels = RssChannelList(rssChannels)
            try {
                val appContext: Context = context.getApplicationContext()
                val json = Json.Default
                appContext.openFileOutput(RSSCHANNELS_FILENAME, 0).use { json.encodeToStream(RssChannelList.serializer().nullable, channels, it) }
            } catch (ex: Exception) {
                if (ex is IOException || ex is SerializationException) {
                    return
                }
                throw ex
            }
        }
    }

    @Serializable
    @SerialName("de.talnolor.data.hci.HciAppConfiguration.RssChannelList")
    internal class RssChannelList(val channels: List<RssChannel>) {

        /**
         * Equality and hash depend only on the channels list.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RssChannelList) {
                return false
            }
            if (channels != other.channels) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return channels.hashCode()
        }

        override fun toString(): String {
            return "RssChannelList(channels=${channels})"
        }
    }

}
