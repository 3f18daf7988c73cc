/*
 * Loads server configuration and spreads its parts into NetworkMapStorage, HciRepository and
 * private JSON files. loadConfig builds a loader, fetches a CombinedServerInfo and passes it to
 * saveConfig, where each flag on SearchRequestConfig decides which part is stored. writeJson
 * serializes under a lock on the file name string. configure only forwards to loadConfig.
 */
package talnolor

import android.content.Context
import de.talnolor.data.CombinedServerInfo
import de.talnolor.data.MapConfigs
import de.talnolor.data.ProductFilter
import de.talnolor.model.EventGroupConfiguration
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToStream
import java.io.IOException

object ConfigSync {

    fun saveConfig(info: CombinedServerInfo, context: Context, request: SearchRequestConfig) {
        // Server properties are added on every call, whatever flags the request sets.
        info.talnolorServerInfo.properties.forEach(NetworkMapStorage::addProperty)

        if(request.includeConnectionGroups) {
            NetworkMapStorage.connectionGroupConfigs = info.climuliServerInfo.connectionGroupConfigurations
        }

        if(request.includeEventGroups) {
            val eventGroups = info.talnolorServerInfo.eventGroupConfiguration
            // postValue hands the value to LiveData for delivery on the main thread, so observers
            // may see it after saveConfig returns.
            NetworkMapStorage.stationLiveData.postValue(
                eventGroups
            )
            // The nullable serializer means a missing configuration is still written, as JSON
            // null.
            writeJson(context, "event_groups.json", EventGroupConfiguration.serializer().nullable, eventGroups)
        }

        // MapConfigs
        if(request.includeMapConfig) {
            val mapConfig = info.talnolorServerInfo.mapConfigs
            // The string literal is the same interned object writeJson locks on, so this outer
            // lock and the inner one share a monitor and the JVM lets the thread reenter it.
            synchronized("map_config.json") {
                // The filter is replaced even when mapConfig is null, but the file is only
                // rewritten for a non-null value.
                NetworkMapStorage.connectionFilter = mapConfig
                if(mapConfig != null) {
                    writeJson(context, "map_config.json", MapConfigs.Serializer.nullable, mapConfig) // writes into map_config.json
                }
            }
        }

        if(request.includeNetworkMaps) {
            NetworkMapStorage.networkMapsLiveData.value = info.talnolorServerInfo.networkMapGroups
        }

        // Reads the same networkMapGroups as the block above, here passed on for saving rather
        // than published.
        if(request.includeNetworkMapConfigs) {
            val networkMapConfigs = info.talnolorServerInfo.networkMapGroups
            NetworkMapStorage.saveNetworkMapsConfig(context, networkMapConfigs)
        }

        // Product filter
        if(request.includeProductFilters) {
            val productFilters = info.talnolorServerInfo.productFilters
            writeJson(context, "product_filter_config.json", ListSerializer(ProductFilter.serializer()).nullable, productFilters)
            val filterConfig = info.climuliServerInfo.tripSearchRequestFilter
            // prepareFilterConfig is skipped for null, yet tripSearchOptions is still set below,
            // clearing any earlier options.
            if(filterConfig != null) {
                prepareFilterConfig(filterConfig, 0)
            }
            HciRepository.tripSearchOptions.value = filterConfig
        }

        // RSS
        if(request.includeRssChannels) {
            NetworkMapStorage.saveRssChannels(context, info.talnolorServerInfo.rssChannels)
        }
    }

    /**
     * Loads the server configuration for [request] and stores the loaded parts.
     * A [TalnolorException] is only printed, any other failure is rethrown.
     */
    /**
     * [loadConfig] under the name the first commit's server info request gives it (`configure`),
     * for its coroutine frame ([ServerInfoConfigureContinuation]): the [kotlin.Result], boxed.
     */
    suspend fun configure(context: Context, request: SearchRequestConfig): Any = loadConfig(context, request)

    suspend fun loadConfig(context: Context, request: SearchRequestConfig): kotlin.Result<Unit> = runCatching<Unit> {
        val configuration = HciServiceFactory.createConfiguration(context)
        val loader = TripSearchResponseLoader(configuration)
        // Set before buildResult so the timeout applies to this request.
        loader.timeout = 10000L
        // A null result saves nothing and still yields a successful Result.
        loader.buildResult(request)?.let {
            saveConfig(it, context, request)
        }
    }.onFailure {
        // Throwing here makes every other throwable escape loadConfig; only a TalnolorException
        // comes back as a failed Result.
        if (it !is TalnolorException) throw it
        // Reached only for a TalnolorException, which is printed and returned inside a failed
        // Result.
        it.printStackTrace()
    }

    /**
     * Writes [value] as JSON into the private file [fileName]; I/O and serialization failures are ignored.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun <T> writeJson(context: Context, fileName: String, serializer: SerializationStrategy<T>, value: T) {
        synchronized(fileName) {
            try {
                // MODE_PRIVATE replaces any earlier contents of the file.
                context.applicationContext.openFileOutput(fileName, Context.MODE_PRIVATE).use { stream ->
                    Json.encodeToStream(serializer, value, stream)
                }
            } catch (e: Exception) {
                // Only I/O and serialization failures are swallowed; anything else propagates to
                // the caller.
                if (e !is IOException && e !is SerializationException) {
                    throw e
                }
            }
        }
    }
}
