/*
 * Builds the map configuration for one key from raw JSON resources and serves its settings through
 * the MapConfiguration getters. Kotlin runs the init blocks and property initialisers top to
 * bottom: the first init block fills the shared registries from the raw resource named by the key
 * and completes a deferred, then config is picked from the listed config files, then the second
 * init block changes it. That second block overlays server map configs found through the HCI
 * mapping onto the modes, quick-selection layers and network layer, sorts the modes and, when
 * server product filters are enabled, fills in server products.
 */
package talnolor

import android.content.Context
import android.content.res.Resources

import de.talnolor.app.MainConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.ProductFilter
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.pojo.MapMode

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class TalnolorMapConfiguration(
    context: Context,
    private val key: String,
    configFileIds: List<Int>,
    mapConfigs: MapConfigs?,
    mapHciMapping: MapHciMapping?,
    serverProducts: List<ProductFilter>
) : MapConfiguration {

    /**
     * Replaced in the second init block by the hash code of the chosen configuration, so
     * isCompatibleVersion accepts only codes equal to that hash.
     */
    private var persistenceVersionCode = "UNKNOWN"
    /**
     * Completed by the first init block once the registries are filled; getDefaultMapMode awaits
     * it.
     */
    private val scope = CompletableDeferred<Unit>()

    init {
        // load the shared map entities, completion is awaited in getDefaultMapMode
        runBlocking {
            // The file read runs on the IO dispatcher, but runBlocking still holds the
            // constructing thread until it finishes.
            withContext(Dispatchers.IO) {
                loadEntities(this@TalnolorMapConfiguration, context, key)
            }
            scope.complete(Unit)
        }
    }

    /**
     * The sequence is lazy and find stops at the first match, so files after the one holding the
     * key are never read. For ids [a, b] with the key in b, a is decoded and scanned, then b. With
     * no match in any file the constructor throws.
     */
    private val config: MapConfigData = configFileIds.asSequence().map { id ->
        context.resources.openRawResource(id).bufferedReader().use { reader ->
            JsonHolder.json.decodeFromString<StationTableDto>(reader.readText())
        }
    }.flatMap {
        // Entries may be null; a null entry never matches the key.
        it.configurations.asSequence()
    }.find { config ->
        config?.name == key
    } ?: throw IllegalConfigurationException("missing configuration for key: $key")

    init {
        // Taken before the server overlay and sorting below change the configuration.
        persistenceVersionCode = config.hashCode().toString()
        val geoBuilder = GeoBuilder(config, key)
        // Without both the server configs and the mapping, the overlay is skipped and the file
        // configuration stays as read.
        if (mapConfigs != null && mapHciMapping != null) {
            mapHciMapping.configNames?.get(key)?.forEach { tag ->
                mapConfigs.configs.firstOrNull { mapConfig ->
                    mapConfig.tags.contains(tag)
                }?.let { mapConfig ->
                    val mapConfiguration = geoBuilder.config
                    // Walking the indices from last to first keeps removeAt from shifting modes
                    // not yet visited; for modes [A, B, C], removing C leaves indices 1 and 0
                    // valid.
                    mapConfiguration.mapModes.indices.reversed().forEach {
                        val mode = mapConfiguration.mapModes[it]
                        // An explicit mapping for the mode id wins. Otherwise system map modes use
                        // "NATIVE", satellite modes use "NATIVE_SATELLITE", and any other mode
                        // looks up its own id.
                        val hciMode = mapHciMapping.mapModes[mode.id] ?: if (mode.systemModeMap) {
                            "NATIVE"
                        } else if (mode.systemModeSatellite) {
                            "NATIVE_SATELLITE"
                        } else {
                            mode.id
                        }
                        val newMode = mapConfig.baseLayers.firstOrNull { baseLayer ->
                            baseLayer.id == hciMode
                        }
                        // A mode without a matching server base layer is dropped. If no mode
                        // matches, [A, B, C] loses C and then B, and A is kept as read.
                        if (newMode == null) {
                            // keep at least one map mode
                            if (mapConfiguration.mapModes.size > 1) {
                                mapConfiguration.mapModes.removeAt(it)
                            }
                            return@forEach
                        }
                        mode.apply {
                            name = newMode.label
                            notice = newMode.notice
                            // Inside apply, notice is the value just set, so the old notice key
                            // survives only when the server supplies a notice.
                            noticeKey = if (notice == null) null else mode.noticeKey
                            minZoomlevel = newMode.minZoomLevel
                            maxZoomlevel = newMode.maxZoomLevel
                            boundingBox = newMode.initialBoundingBox
                            boundingBoxMax = newMode.maxBoundingBox
                            alpha = newMode.alpha

                            // Server hosts and urls replace the file values only for non-system
                            // modes, and retina urls are cleared.
                            if (!mode.systemModeMap && !mode.systemModeSatellite) {
                                // skip urls and hosts from server if systemMode is set
                                hosts = newMode.hosts
                                urls = listOfNotNull(newMode.url)
                                retinaUrls = listOf()
                            }
                        }
                        // Because the walk is reversed, the lowest-index mode with showInitially
                        // is written last and becomes the default. If modes 1 and 3 are both
                        // marked, 3 is set first and 1 overwrites it.
                        if (newMode.showInitially) {
                            mapConfiguration.defaultMapModeId = mode.id
                        }
                    }
                    // Items whose layer has no server base layer lose the layer; the others take
                    // the server values and their selection.
                    mapConfiguration.mobilityMapConfiguration?.quickSelectionGroup?.forEach { group ->
                        for (item in group.items) {
                            val layer = item.layer ?: continue
                            val baseLayer = GeoBuilder.findBaseLayer(mapConfig, mapHciMapping, layer)
                            if (baseLayer == null) {
                                item.layer = null
                                continue
                            }
                            GeoBuilder.applyBaseLayer(layer, baseLayer)
                            item.selected = baseLayer.showInitially
                        }
                    }
                    // The network layer is removed entirely when the server has no base layer for
                    // it.
                    mapConfiguration.networkLayer?.let { layer ->
                        val baseLayer = GeoBuilder.findBaseLayer(mapConfig, mapHciMapping, layer)
                        if (baseLayer == null) {
                            mapConfiguration.networkLayer = null
                        } else {
                            GeoBuilder.applyBaseLayer(layer, baseLayer)
                            layer.selected = baseLayer.showInitially
                        }
                    }
                }
            }
        }

        // Sorted after removals and renaming, so the order reflects the overlaid values.
        config.mapModes.sortWith(MapModeComparator())

        if (MainConfig.instance.isServerProductFilterEnabled()) {
            config.mobilityMapConfiguration?.let { oldConfig ->
                ProductFilterUseCases.getFilter(serverProducts, ProductFilterUseCases.ProductFilterType.MAP_LOCATIONS)?.let { filter ->
                    var newConfig = oldConfig
                    val trafficMediums = oldConfig.quickSelectionGroup
                    // only groups marked for product filters are filled with the server products
                    if (trafficMediums.any { it.isProductFilterGroup }) {
                        // Each server product becomes a selectable item. The zoom minimum defaults
                        // to 14 when the product gives none, and the key is built as
                        // "{filterId_value}", for example "{f_bus}" for filter f and value bus.
                        val techTypeConfigs = filter.options.map { product ->
                            HgaFactory(
                                location = KuFactory(
                                    null,
                                    null,
                                    product.title,
                                    product.icon?.iconResource,
                                    product.parseId(),
                                    emptyList(),
                                    null,
                                    "{${filter.id}_${product.value}}",
                                    null,
                                    product.minZoom ?: 14,
                                    product.maxZoom
                                ),
                                selected = product.defaultSelected
                            )
                        }
                        // Flagged groups get the product items with useDefaultItems off; other
                        // groups pass through unchanged.
                        val newTrafficMediums = trafficMediums.map { trafficMedium ->
                            if (trafficMedium.isProductFilterGroup) {
                                trafficMedium.copy(items = techTypeConfigs, useDefaultItems = false)
                            } else {
                                trafficMedium
                            }
                        }
                        // The product locations are also appended as one extra location group
                        // keyed "{filterId}".
                        val newTrafficMediumGroup = DtFactory(null, "{${filter.id}}", techTypeConfigs.mapNotNull { journeyFilters ->
                            journeyFilters.location
                        }, false)
                        newConfig = oldConfig.copy(
                            locationGroup = oldConfig.locationGroup.plus(newTrafficMediumGroup),
                            quickSelectionGroup = newTrafficMediums
                        )
                    }
                    // Written back even when no group was flagged, in which case it is the
                    // original object.
                    config.mobilityMapConfiguration = newConfig
                }
            }

            config.liveMapConfiguration?.let { oldConfig ->
                ProductFilterUseCases.getFilter(serverProducts, ProductFilterUseCases.ProductFilterType.MAP_LIVE_JOURNEYS)?.let { filter ->
                    var newConfig = oldConfig
                    // Products are replaced only when the live map is enabled; otherwise the old
                    // configuration is written back.
                    if (oldConfig.isLiveMapEnabled) {
                        // The live icon name is the product icon with "_live" appended, for
                        // example "bus" becomes "bus_live"; with no icon both stay null.
                        val techTypes = filter.options.map { product ->
                            LiveProductFactory(
                                "{${filter.id}_${product.value}}",
                                null,
                                product.title,
                                product.parseId(),
                                product.minZoom ?: 14,
                                product.defaultSelected,
                                null,
                                product.icon?.iconResource,
                                false,
                                null,
                                false,
                                product.icon?.iconResource?.plus("_live"),
                                false
                            )
                        }
                        newConfig = oldConfig.copy(products = techTypes)
                    }
                    config.liveMapConfiguration = newConfig
                }
            }
        }
    }

    companion object {
        /**
         * Resolves the key as a raw resource name and registers its entities by id in the shared
         * registries. A later entry with the same id overwrites an earlier one, and entities with
         * empty ids are skipped. A null or empty name, or a name with no raw resource, registers
         * nothing.
         */
        @JvmStatic fun loadEntities(configuration: TalnolorMapConfiguration, context: Context, name: String?) {
            if (!name.isNullOrEmpty()) {
                val resources: Resources = context.resources
                val identifier = resources
                    .getIdentifier(name, "raw", context.packageName)
                // getIdentifier returns 0 when no resource has this name, which equals
                // Resources.ID_NULL.
                if(identifier != Resources.ID_NULL) {
                    val abstractStationDto = resources.openRawResource(identifier).bufferedReader().use {
                        // Decoded with the default Json instance, not the JsonHolder.json used for
                        // the config files.
                        Json.decodeFromString<AbstractStationDto>(it.readText())
                    }
                    for (i in abstractStationDto.mapModes) {
                        if(i.id.isNotEmpty()) {
                            MapModeRegistry.byId[i.id] = i
                        }
                    }
                    for (i in abstractStationDto.layers) {
                        if(i.id.isNotEmpty()) {
                            MapLayerRegistry.byId[i.id] = i
                        }
                    }
                    for (i in abstractStationDto.locationGroups) {
                        if(i.id.isNotEmpty()) {
                            LocationGroupRegistry.byId[i.id] = i
                        }
                        // Locations inside a group are registered even when the group itself has
                        // an empty id.
                        for (publicTransportDto in i.locations) {
                            if(publicTransportDto.id.isNotEmpty()) {
                                LocationRegistry.byId[publicTransportDto.id] = publicTransportDto
                            }
                        }
                    }
                    // Top-level locations are registered after the grouped ones, so they win on a
                    // shared id.
                    for (i in abstractStationDto.locations) {
                        if(i.id.isNotEmpty()) {
                            LocationRegistry.byId[i.id] = i
                        }
                    }
                    for (i in abstractStationDto.features) {
                        if(i.id.isNotEmpty()) {
                            MapFeatureRegistry.byId[i.id] = i
                        }
                    }
                    for (i in abstractStationDto.boundingBoxes) {
                        val id = i.id
                        // Bounding box ids may be null, which the other entity types here are not
                        // checked for.
                        if(id != null && id.isNotEmpty()) {
                            BoundingBoxRegistry.byId[id] = i
                        }
                    }
                }
            }
        }
    }


    override fun getKey() = key

    override fun getPersistenceVersionCode() = persistenceVersionCode

    override fun isCompatibleVersion(code: String) = code == persistenceVersionCode

    /**
     * Each getter reads config at call time, so it returns the values as changed by the second
     * init block.
     */
    override fun getMapModes() = config.mapModes

    override fun getMobilityMapConfiguration() = config.mobilityMapConfiguration

    override fun getLiveMapConfiguration() = config.liveMapConfiguration

    override fun getNetworkLayer() = config.networkLayer

    override fun isBookTaxiEnabled() = config.bookTaxiEnabled

    override fun isLongClickEnabled() = config.longClickEnabled

    /**
     * Precedence runs from the requested id if it exists, to the configured default id if that
     * exists, to the first mode. A null or unknown id falls through; for example, with modes [A,
     * B], default B and request X, the result is B.
     */
    override fun getDefaultMapMode(mapModeId: String?): MapMode {
        // wait until the map entities are loaded
        runBlocking {
            // The first init block completes the deferred before the constructor returns, so on a
            // constructed instance this returns at once.
            scope.await()
        }
        var mapModes = config.mapModes
        val mode = (if (mapModeId == null) null else mapModes.find {
            it.id == mapModeId
        }) ?: config.defaultMapModeId?.let { defaultId ->
            mapModes.find {
                it.id == defaultId
            }
        } ?: if (mapModes.isNotEmpty()) mapModes[0] else null
        // Throws a NullPointerException when the configuration has no map modes.
        return mode!!
    }

    override fun getWalkCircles() = config.walkCircles

    override fun isTripSearchEnabled() = config.tripSearchEnabled

    override fun getBoundingBox() = config.boundingBox

    override fun getBoundingBoxMax() = config.boundingBoxMax

    override fun getName() = config.name

    override fun getReachability() = config.reachability

    override fun getShowFavorites() = config.showFavorites

    override fun getShowTakeMeThere() = config.showTakeMeThere

    override fun getSaveSettingsPersistent() = config.saveSettingsPersistent

    override fun isLocationSearchEnabled() = config.locationSearchEnabled

    override fun isTiltEnabled() = config.tiltEnabled

    override fun isRotationEnabled() = config.rotationEnabled

    override fun isSettingsScreenEnabled() = config.settingsScreenEnabled

    override fun isShowBoundingBoxEnabled() = config.showBoundingBoxEnabled

    override fun isCurrentPositionEnabled() = config.currentPositionEnabled

    override fun isExternalProductFilterEnabled() = config.externalProductFilterEnabled

    override fun isShowListFlyoutEnabled() = config.showListFlyoutEnabled

    override fun isInitialZoomCurrentPositionEnabled() = config.initialZoomCurrentPositionEnabled

    override fun isMaterialSwitcherEnabled() = config.materialSwitcherEnabled

    override fun isQrCodeEnabled() = config.qrCodeEnabled

    override fun isQuickWalkButtonEnabled() = config.quickWalkButtonEnabled

}
