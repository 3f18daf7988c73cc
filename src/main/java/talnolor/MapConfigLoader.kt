/*
 * Builds MapConfiguration objects and caches them per key. getMapConfig returns the cached entry
 * or loads one that merges the preset raw resources, the map config stored in map_config.json, the
 * bundled HCI mapping and, when enabled, server products. registerMapConfig creates one from the
 * base preset alone without suspending.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.MapConfigs
import de.talnolor.maps.data.MapConfiguration
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

object MapConfigLoader {
    @JvmField
    val mapConfigCache = HashMap<String, MapConfiguration>()
    @JvmField
    val presetResIds: List<Int> = listOf(R.raw.haf_map_config, R.raw.haf_map_preview_config, R.raw.haf_map_picker_config, R.raw.haf_map_planner_config)
    /**
     * Decoded from the raw mapping resource on the first load and reused afterwards.
     */
    @JvmField
    var mapHciMapping: MapHciMapping? = null

    @JvmStatic
    fun registerMapConfig(context: Context, configKey: String): Boolean {
        return try {
            // An existing entry is kept; a MapConfigException during construction returns false
            // and leaves the cache unchanged.
            if (mapConfigCache[configKey] == null) {
                val config = TalnolorMapConfiguration(context, configKey, listOf(R.raw.haf_map_config), null, null, emptyList())
                mapConfigCache[configKey] = config
            }
            true
        } catch (e: MapConfigException) {
            false
        }
    }

    @JvmStatic
    suspend fun getMapConfig(context: Context, configKey: String): MapConfiguration {
        // getOrPut stores the loaded value, so later calls for the same key skip loading.
        return mapConfigCache.getOrPut(configKey) {
            loadMapConfig(context, configKey)
        }
    }

    suspend fun loadMapConfig(context: Context, configKey: String): MapConfiguration {
        val presetIds = presetResIds
        
        // The lock and the mapConfigLoaded flag mean the file is read at most once. A missing or
        // unparseable file is recorded as null, since kotlinx.serialization decode errors extend
        // IllegalArgumentException. Other exceptions propagate and leave the flag unset, so a
        // later call reads the file again.
        val storedMapConfig = synchronized("map_config.json") {
            if (HciRepository.mapConfigData == null && !HciRepository.mapConfigLoaded) {
                try {
                    val fileInput = context.openFileInput("map_config.json")
                    HciRepository.mapConfigData = fileInput.use { Json.decodeFromStream(MapConfigs.Serializer.nullable, it) }
                } catch (e: Exception) {
                    when (e) {
                        is IOException, is IllegalArgumentException -> HciRepository.mapConfigData = null
                        else -> throw e
                    }
                }
                HciRepository.mapConfigLoaded = true
            }
            HciRepository.mapConfigData
        }

        var hciMapping = mapHciMapping
        if (hciMapping == null) {
            hciMapping = context.resources.openRawResource(R.raw.haf_map_hci_mapping).use { inputStream ->
                val mapping = Json.decodeFromStream(MapHciMapping.serializer(), inputStream)
                mapHciMapping = mapping
                mapping
            }
        }

        val productFlow = if (!MainConfig.instance.isServerProductFilterEnabled()) {
            flowOf(emptyList())
        } else {
            HciRepository.serverProducts
        }
        // Suspends until the product flow emits; with the filter off this is an empty list at
        // once.
        val serverProducts = productFlow.first()

        return TalnolorMapConfiguration(context, configKey, presetIds, storedMapConfig, hciMapping, serverProducts)
    }
}
