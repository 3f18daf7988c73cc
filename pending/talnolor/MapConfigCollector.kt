/*
 * Rebuilds the map screen's working objects from one map configuration: a styled-data provider, a
 * map component picked by provider setting, train-follow and animation helpers, an optional
 * network request handler and a data store, all stored in fragment fields. It then merges the
 * configuration with persisted settings into a live-map state and a mobility-map state, and hands
 * them to the view model only where it holds no value yet. The order matters: fields such as
 * mapRequestHandler and styledMapDataProvider are set before the map-ready observer and the
 * provider registrations read them. Finally it re-binds the view-lifecycle observer to this
 * configuration.
 */
package talnolor

import androidx.lifecycle.asLiveData
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.flow.debounce
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Runs once for every configuration the flow emits, and each run overwrites the fragment's
 * component fields with new instances.
 */
internal suspend fun MapScreenFragment.collectMapConfig(mapConfig: MapConfiguration) {
    configuration = mapConfig
    configLoaded = true

    // Built first because the MapDataStore callback below and the registerProvider calls near the
    // end write into this instance.
    styledMapDataProvider = StyledMapDataProvider(
        configuration,
        mapViewModel.zoomLevelSourceData,
        mapViewModel.selectionSource,
        MapDataCache.instance.dataFlow
    )

    // Any read or decode failure is swallowed and leaves MapSettingsStore.settings as it was; it
    // is replaced only when "offlinepaths" holds a non-empty JSON object of String keys mapped to
    // OfflineSettings.
    try {
        val savedSettings = PreferenceStore.getMap("offlinesettings")
        if (savedSettings.containsKey("offlinepaths")) {
            savedSettings.get("offlinepaths")?.takeIf { it.isNotEmpty() }?.let { json ->
                MapSettingsStore.settings = Json.decodeFromString(
                    MapSerializer(
                        String.serializer(),
                        OfflineSettings.serializer()
                    ), json
                )
            }
        }
    } catch (_: Exception) {
    }

    configuration = mapConfig

    // HACON and MAPBOX get their own component class names, and any other provider falls back to
    // the Google component, which the factory receives by name.
    var mapComponent =
        when (MapComponentFactory.currentSettings().provider) {
            MapProvider.HACON -> MapComponentFactory.create(configuration, "de.talnolor.haconmap.component.HaconMapComponent")
            MapProvider.MAPBOX -> MapComponentFactory.create(configuration, "de.talnolor.mapboxmap.component.MapboxMapComponent")
            else -> MapComponentFactory.create(configuration, "de.talnolor.googlemap.component.GoogleMapComponent")
        }
    this.mapComponent = mapComponent

    // followTrain is false when the configuration has no live-map part, and the zoom level passed
    // is the value at construction time.
    followTrainHandler = FollowTrainHandler(
        mapComponent,
        configuration.liveMapConfiguration?.followTrain ?: false,
        mapViewModel.zoomLevelSourceData.value
    )
    animateLiveJourneysTask = AnimateLiveJourneysTask(requireContext(), mapComponent, followTrainHandler)

    // Null when the configuration has no network layer, so the ?. requests in the map-ready
    // observer then do nothing.
    var mapRequestHandler = configuration.networkLayer?.let { networkLayer ->
        MapRequestHandler(
            requireContext(),
            networkLayer,
            { iNetworkLayer, integer ->
                onHttpRequestError(
                    iNetworkLayer,
                    integer
                )
            },
            { iHttpRequest, iHttpResponse -> onHttpRequestResponse(iHttpRequest, iHttpResponse) }
        ).apply {
            setFeatureTypes(HashSet(listOf("network")))
            setMinWorldPixelDistance(500f)
        }
    }
    // Must be stored before the map-ready event fires, because that observer reads
    // this.mapRequestHandler, not the local variable.
    this.mapRequestHandler = mapRequestHandler

    mapDataStore = MapDataStore(
        requireContext(),
        mapViewModel,
        {
            this.onMapDataStoreAdded(it)
        },
        {
            this.onMapDataStoreRemoved(it)
        },
        {
            this.styledMapDataProvider.mapData = it
        }
    )

    // On each map-ready event it sets the location feature, zooms only if consumePendingZoom
    // returns true, adds walk circles if enabled, requests stations for every enabled mobility
    // group and requests live journeys when showLiveMap is true, all from whatever state values
    // are present then.
    mapComponentViewModel.value.onMapReady.observeEvent(this) {
        mapViewModel.setLocationFeature(MapOverlayViewFeature())

        if (mapViewModel.consumePendingZoom()) {
            mapViewModel.zoomToCurrentBounds()
        }

        this.mapViewModel.mobilityMapStateLive.value?.takeIf { it.walkCirclesEnabled }?.apply {
            mapViewModel.setWalkCircleFeature(WalkCircleFeature(this@apply))
        }
        this.mapViewModel.mobilityMapStateLive.value?.featureGroups?.forEach { group ->
            if (group.enabled) {
                this.mapRequestHandler?.requestAllMobilityStations(group)
            }
        }
        if (this.mapViewModel.settingsPersistingData.value?.showLiveMap == true)
            this.mapRequestHandler?.requestAllLiveJourneys()
    }

    // Without a live-map configuration a default state is used: CALC updates, no features,
    // NotAvailable, live map hidden.
    var liveState = configuration.liveMapConfiguration?.let { liveMapConfiguration: LiveMapConfiguration ->

        val currentName = configuration.name
        val enabled = liveMapConfiguration.enabled

        // The update type comes from the first entry of updateTypes, and falls back to CALC when
        // the list is empty or parsing yields null.
        var liveMapState: LiveMapState = LiveMapState(
            currentName,
            (liveMapConfiguration.updateTypes
                .firstOrNull()
                ?.let { LiveMapUpdateTypeParser.parse(it) } ?: LiveMapUpdateType.CALC)
            ,
            configuration.networkLayer?.enabled ?: true,
            liveMapConfiguration.features.map {
                // Each live feature takes its enabled flag from the first live-map mobility
                // group's feature whose provider productId matches its id (0 without a provider),
                // e.g. id 4 matching a disabled productId 4 gets disabled; with no match it keeps
                // its own flag.
                it.copy(
                    enabled = configuration.mobilityMapConfiguration
                        ?.featureGroups?.firstOrNull { group -> group.isLiveMap }
                        ?.features?.firstOrNull { feature -> it.id == (feature.provider?.productId ?: 0) }
                        ?.enabled ?: it.enabled
                )
            },
            if (enabled) LiveMapState.LiveMapStateType.Activated else LiveMapState.LiveMapStateType.NotAvailable,
            liveMapConfiguration.showLiveMap,
            liveMapConfiguration
        )
        // Persisted overrides apply only when saving is enabled and the configuration has a name,
        // with the store keyed "livemapsettings_" plus that name.
        if (configuration.saveSettingsPersistent && currentName != null) {
            val store = SettingsStore.forConfiguration(
                configuration,
                "livemapsettings_$currentName"
            )
            // Each stored value wins only if present and usable: toBoolean is true just for "true"
            // in any case, an unknown zugposmode id keeps the current type, and productbits such
            // as "a|c" enable features a and c and disable b.
            liveMapState = liveMapState.copy(
                showLiveMap = store.get("livemapenabled")?.toBoolean() ?: liveMapState.showLiveMap,
                updateType = store.get("zugposmode")
                    ?.toIntOrNull()
                    ?.let { LiveMapUpdateType.byId[it] } ?: liveMapState.updateType,
                networkLayerEnabled = store.get("networklayer")?.toBoolean() ?: liveMapState.networkLayerEnabled,
                features = store.get("productbits")
                    ?.split("|")
                    ?.let {
                        liveMapState.features.map { feature ->
                            feature.copy(
                                enabled = it.contains(feature.key)
                            )
                        }
                    } ?: liveMapState.features
            )
        }
        liveMapState
    } ?: LiveMapState(
        configuration.name,
        LiveMapUpdateType.CALC,
        configuration.networkLayer?.enabled ?: true,
        emptyList(),
        LiveMapState.LiveMapStateType.NotAvailable,
        showLiveMap = false,
        liveMapConfiguration = null,
    )
    // An existing value is kept, so a later configuration does not overwrite state already in the
    // view model.
    mapViewModel.settingsPersistingData.apply { if (value == null) postValueOnUiThread(liveState) }

    // - initialize mobility map object
    var mobilityMapState: MobilityMapState = configuration.mobilityMapConfiguration
        ?.takeIf { it.enabled }
        ?.let {

            // Built only when a mobility configuration exists and is enabled; otherwise the state
            // has no groups and walk circles are off.
            var mobilityState = MobilityMapState(
                it.featureGroups,
                configuration.walkCircles?.enabled == true,
                configuration.getDefaultMapMode(null)
            )

            if (configuration.saveSettingsPersistent) {
                val mobilityStore = SettingsStore.forConfiguration(configuration, "mobilitymapsettings")

                // Comma-separated booleans by group position, e.g. "true,false" with three groups
                // turns group 0 on and group 1 off and leaves group 2 at its configured value.
                val group_enabled = mobilityStore
                    .get("group_state")
                    ?.split(",")
                    ?.map { it.toBoolean() }
                    .orEmpty()

                // Entries look like "bike#true,car#false" and become a key-to-flag map.
                val featuresEnabled = mobilityStore.get("featurelist")
                    ?.takeIf { it.isNotEmpty() }
                    ?.run {
                        split(",").map { it.split("#") }
                            .associate { it[0] to it[1].toBoolean() }
                    } ?: emptyMap()
                // Features are looked up by provider key, else type key, and keep their configured
                // flag without an entry; the stored "currentmode" goes through getDefaultMapMode.
                mobilityState = MobilityMapState(
                    mobilityState.featureGroups
                        .mapIndexed { index, group ->
                            group.copy(
                                features = group.features.map { feature ->
                                    feature.copy(
                                        enabled = featuresEnabled[feature.provider?.key ?: feature.type?.key]
                                            ?: feature.enabled
                                    )
                                },
                                enabled = group_enabled.getOrNull(index) ?: group.enabled
                            )
                        },
                    mobilityStore.get("walk_circles_enabled")?.toBoolean() ?: mobilityState.walkCirclesEnabled,
                    configuration.getDefaultMapMode(mobilityStore.get("currentmode"))
                )
            }

            mobilityState
        }
        ?: MobilityMapState(emptyList(), false, configuration.getDefaultMapMode(null))
    // The mode is set only if the view model has no mode yet.
    mapViewModel.modeChangeData.apply { if (value?.mode == null) mapViewModel.setMapMode(mobilityMapState.currentMode) }
    mapViewModel.mobilityMapStateLive.apply { if (value == null) postValueOnUiThread(mobilityMapState) }

    // initialize map state
    mapViewModel.applyBehavior(SelectionBehaviorProvider(null, this))

    // The providers registered here feed map state, data objects, configuration state and
    // map-loaded state into the same styled provider.
    this.styledMapDataProvider.registerProvider(MapStateAdapter(requireContext(), configuration, mapViewModel.geoRectSourceData))
    this.styledMapDataProvider.registerProvider(LiveDataHolder(MapDataObjectsFlow(mapViewModel.mapDataObjectsStateFlow).asLiveData()))
    this.styledMapDataProvider.registerProvider(ConfigurationState(configuration, mapViewModel.zoomLevelSourceData, mapViewModel.modeSource))
    this.styledMapDataProvider.registerProvider(mapLoadedObserver.value)
    this.collectJobs.add(LiveDataHolder(mapViewModel.mapDispatcher.asLiveData()))
    // The debounce passes a service-area value only after one second with no newer emission.
    this.collectJobs.add(LiveDataHolder(mapViewModel.serviceAreasStateFlow.debounce(1000).asLiveData()))

    // Removing this owner's earlier observers first keeps repeated calls from stacking observers,
    // so only the newest configuration reaches onViewLifecycleOwnerChanged.
    viewLifecycleOwnerLiveData.removeObservers(this)
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        onViewLifecycleOwnerChanged(owner, mapConfig)
    }
}
