package talnolor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.MainConfig
import de.talnolor.android.R
import de.talnolor.haconmap.view.MapView
import de.talnolor.haconmap.view.MapViewCameraEvent
import de.talnolor.map.screen.ComposeFlyout
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postEventOnUiThread
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.data.MapData
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.flyout.Flyout
import de.talnolor.maps.flyout.FlyoutContent
import de.talnolor.maps.data.MapConfiguration
import androidx.activity.result.contract.ActivityResultContracts
import de.talnolor.maps.pojo.MapMode
import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.utils.StringUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * Base of the map screens: shows the map for the map configuration named in its arguments with the
 * tiles of the chosen map mode (at first the configuration's default mode), moves its camera as the screen's [MapViewModel] asks, and reports
 * each camera the map shows back to the view model (camera event, visible area, zoom level); without a camera asked for, it
 * shows the configuration's area. The stops the server finds in the
 * shown area are marked; a tapped stop is selected and shown in the flyout. Where the configuration's live map is
 * enabled and shown, the journeys under way in the shown area are marked too ([animateLiveJourneysTask]); a tapped
 * one is the view model's selected train, shown in the flyout.
 */
open class MapScreenFragment : BaseFragment() {

    /**
     * The state of this map screen; screens embedded in it share it through [MapViewModel.createForOwner]. With
     * [ARG_PARENT_VM] it is the state of the screen holding the map.
     */
    val mapViewModel: MapViewModel by lazy {
        MapViewModel.createForOwner(if (arguments?.getBoolean(ARG_PARENT_VM) == true) requireParentFragment() else this, arguments)
    }

    /** The detector of gestures on the map that the screen's view model hands it ([MapViewObserver]). */
    var gestureDetector: de.talnolor.utils.ExtendedGestureDetector? = null

    /** The options item that [MapOptionsObserver] hands to the activity again. */
    val optionsItem = androidx.lifecycle.MutableLiveData<android.view.MenuItem>()

    lateinit var mapView: MapView
        private set
    lateinit var flyout: ComposeFlyout
        private set

    /** The flyout of a tapped location ([MobilityMapLocationFlyout]), shown once the map configuration is loaded. */
    lateinit var locationFlyout: Flyout
        private set
    private var mapConfiguration: MapConfiguration? = null

    /** The map configuration shown, once loaded. */
    val configuration: MapConfiguration?
        get() = mapConfiguration
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        (locationFlyout.getProvider() as? MobilityMapLocationFlyout)?.onPermissionsResult(result)
    }
    /**
     * Asks for the camera before the map's QR scanner is used ([QrScannerPermissionObserver]); once it is granted,
     * the departure QR scan starts as the menu's `departure_qrcode` action starts it.
     */
    val qrCodeScannerLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        if (grants[android.Manifest.permission.CAMERA] == true) {
            de.talnolor.app.menu.navigationactions.DepartureQR.execute(requireActivity())
        }
    }
    lateinit var mapComponent: MapComponent
        private set
    lateinit var animateLiveJourneysTask: AnimateLiveJourneysTask
        private set
    private var stopsJob: Job? = null

    /** Whether a camera change now is the user's (false while [moveCamera] moves the map). */
    private var userMove = true

    /** Whether a tapped map point is being resolved ([handleMapTap]); cleared once it is selected. */
    var pointFetchActive = false

    /** Whether the selected location was picked on the map (a long press) rather than found otherwise. */
    var locationPicked = false
    private var pointFetchJob: Job? = null

    /**
     * Runs the map behaviours put into the arguments ([ArgumentsFactory.putMapBehaviours]) on the
     * screen's view model, once when the screen is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && arguments?.containsKey(ARG_MAP_BEHAVIOURS) == true) {
            lifecycleScope.launch {
                LoadMapBehavioursJob(this@MapScreenFragment).load().forEach { it.setup(mapViewModel) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mapView = MapView(requireContext())
        mapComponent = MapComponent(mapView)
        animateLiveJourneysTask = AnimateLiveJourneysTask(requireContext(), mapComponent)
        flyout = ComposeFlyout(requireContext(), null).apply { isVisible = false }
        locationFlyout = Flyout(requireContext(), childFragmentManager).apply { isVisible = false }
        return FrameLayout(requireContext()).apply {
            addView(mapView)
            addView(flyout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            addView(locationFlyout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = mapView
        mapView.onMarkerClick = { stop ->
            mapViewModel.unselectTrain()
            mapViewModel.select(stop, fetchingFullLocation = true, zoom = false)
            mapViewModel.showFlyout(FlyoutContent.Default)
        }
        mapView.onVehicleClick = { journey ->
            mapViewModel.selectTrain(journey)
            mapViewModel.showFlyout(FlyoutContent.Default)
        }
        mapViewModel.flyoutSource.observe(viewLifecycleOwner) { showFlyout(it) }
        mapViewModel.mapPaddingSourceData.observe(viewLifecycleOwner) { SwitchingFunction(2, this).invoke(it) }
        mapViewModel.connections.observe(viewLifecycleOwner) { connections ->
            val application = requireActivity().application
            viewLifecycleOwner.lifecycleScope.launch {
                mapView.mapData = connections.map { MapData.buildConnection(application, it, true, true) }
            }
        }
        mapView.onCameraChange = { publishCamera(mapView, userMove) }
        val tileProvider = TileProvider(requireContext(), TileCache(requireContext()), mapView).apply {
            addSource(TileLoader.Type.FILESYSTEM)
            addSource(TileLoader.Type.DOWNLOAD)
        }
        mapView.setTileProvider(tileProvider)
        mapViewModel.modeSource.observe(viewLifecycleOwner) { mode ->
            tileSourceOf(mode)?.let { mapView.setTileSource(it) }
        }
        val configKey = arguments?.getString(ARG_CONFIG_KEY)
        if (configKey != null) {
            val context = requireContext().applicationContext
            viewLifecycleOwner.lifecycleScope.launch {
                val configuration = withContext(Dispatchers.IO) {
                    runCatching { MapConfigLoader.getMapConfig(context, configKey) }
                        .onFailure { Log.w("MapScreenFragment", "Map configuration $configKey could not be loaded", it) }
                        .getOrNull()
                }
                collectMapConfig(configuration)
            }
        }
        mapViewModel.zoomSource.observe(viewLifecycleOwner) { builder ->
            if (builder != null) {
                mapView.doOnLayout { moveCamera(mapView, builder) }
            }
        }
    }

    /**
     * Takes a loaded map [configuration]: keeps it, starts the live journeys when it shows the live map, and sets
     * its default map mode unless a mode was chosen already, and moves the new map view to its bounding box; a
     * camera move asked for before follows the bounding box.
     */
    fun collectMapConfig(configuration: MapConfiguration?) {
        mapConfiguration = configuration
        mapViewModel.setBoundingBox(configuration?.boundingBox)
        if (configuration?.liveMapConfiguration?.let { it.enabled && it.showLiveMap } == true) {
            animateLiveJourneysTask.start(viewLifecycleOwner)
        }
        if (configuration != null && mapViewModel.modeSource.value == null) {
            mapViewModel.setMapMode(configuration.getDefaultMapMode(null))
        }
        val area = configuration?.boundingBox
        if (area != null) {
            // each new map view starts at the world's zoom: it shows the area, and a move asked for before (a place of
            // a link, the last camera asked for) goes on from the area's zoom
            val areaMove = ZoomPositionBuilder().setBoundsValue(area.lowerLeft, area.upperRight)
            mapView.doOnLayout { moveCamera(mapView, areaMove) }
            mapViewModel.zoomSource.value?.let(mapViewModel::zoomToBuilder)
        }
    }

    /** Shows the flyout [state] asks for; without content it is hidden. */
    open fun showFlyout(state: FlyoutState?) {
        val location = mapViewModel.selectionSource.value
        val configuration = mapConfiguration
        if (state?.content != null && location != null && mapViewModel.selectedTrain.value == null && configuration != null) {
            flyout.isVisible = false
            locationFlyout.setProvider(MobilityMapLocationFlyout(requireActivity(), navigation, location, permissionLauncher, mapViewModel, configuration, mapComponent, emptyList()))
            return
        }
        if (locationFlyout.getProvider() != null) locationFlyout.setProvider(null)
        flyout.isVisible = state?.content != null
        if (state?.content == null) {
            flyout.currentState = FlyoutState.HIDDEN
            return
        }
        flyout.setFlyoutContent(state) {
            val selection by mapViewModel.selectionSource.observeAsState()
            val train by mapViewModel.selectedTrain.observeAsState()
            val journey = train?.journey
            if (journey != null) {
                Column {
                    Text(journey.name)
                    Text(StringUtils.getJourneyDirection(requireContext(), journey, true).orEmpty())
                }
            } else {
                Text(selection?.name.orEmpty())
            }
        }
    }

    /**
     * Sets the padding of the map view: the edges, in pixels, that other views (flyout, buttons)
     * cover.
     */
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapView.setPadding(left, top, right, bottom)
    }

    /**
     * Resolves the map point [point] a tap picked to the place the server knows there and selects it, shown in the
     * flyout; with [applyAddress] it is shown as an address instead. A newer tap replaces a resolution still running.
     */
    fun handleMapTap(point: LocationRef, applyAddress: Boolean) {
        mapViewModel.unselectTrain()
        pointFetchJob?.cancel()
        pointFetchActive = true
        pointFetchJob = viewLifecycleOwner.lifecycleScope.launch {
            fetchPointLaunchCoroutine(point, applyAddress)
            if (!applyAddress) mapViewModel.showFlyout(FlyoutContent.Default)
        }
    }

    /** Shows [location] on the map: selected, centered and in the flyout. */
    fun showLocation(location: Location2) {
        mapViewModel.select(location, fetchingFullLocation = false, zoom = true)
        mapViewModel.showFlyout(FlyoutContent.Default)
    }

    /** Marks the stops the server finds in [area]; a newer area replaces a search still running. */
    private fun loadStops(area: BoundingBox) {
        val context = requireContext().applicationContext
        stopsJob?.cancel()
        stopsJob = viewLifecycleOwner.lifecycleScope.launch {
            val stops = withContext(Dispatchers.IO) {
                runCatching {
                    TalnolorLocationService(HciServiceFactory.createConfiguration(context))
                        .queryNearbyLocations(null, -1, LocationGeoPosSearchAreaBoundingBox(area.lowerLeft, area.upperRight)) as List<*>
                }.getOrDefault(emptyList<Location2>())
            }
            mapView.markers = stops.filterIsInstance<Location2>()
        }
    }

    /**
     * The tiles of a map [mode] that has tile addresses (the retina ones on dense screens, when
     * there are any), its host segments (`GISHOST`, `HAITI`) replaced by the configured base
     * hosts (`BASE_GISHOST`, `BASE_HAITI`); a system map mode has none.
     */
    private fun tileSourceOf(mode: MapMode?): TileSource? {
        if (mode == null) return null
        val retina = resources.displayMetrics.density >= 2f
        val template = (if (retina) mode.retinaUrls.firstOrNull() else null) ?: mode.urls.firstOrNull() ?: return null
        val url = listOf("GISHOST", "HAITI").fold(template) { url, segment ->
            MainConfig.instance.getString("BASE_$segment")?.let { BaseUrlConfig.replaceSegment(url, segment, it) } ?: url
        }
        return OnlineTileSource(requireContext(), mode.id, mode.minZoomlevel ?: 0, mode.maxZoomlevel ?: MapView.MAX_ZOOM, MapView.DEFAULT_TILE_SIZE).apply {
            cacheKey = mode.id
            this.url = url
        }
    }

    /**
     * Centers the map on the points of [builder]: one point at the builder's zoom (or the map's
     * zoom), several at the builder's zoom or else the highest zoom that shows them all within
     * the padding.
     */
    private fun moveCamera(mapView: MapView, builder: ZoomPositionBuilder) {
        val area = builder.boundingBox() ?: return
        val center = LocationRef(
            (area.lowerLeft.y + area.upperRight.y) / 2,
            (area.lowerLeft.x + area.upperRight.x) / 2,
        )
        val level = builder.zoom?.roundToInt() ?: if (builder.bounds.size > 1) {
            mapView.zoomLevelFor(area, builder.padding ?: resources.getDimensionPixelOffset(R.dimen.haf_map_padding))
        } else {
            mapView.zoomLevel
        }
        userMove = false
        mapView.moveTo(center, level)
        userMove = true
        builder.callback?.onFinished()
    }

    private fun publishCamera(mapView: MapView, userInteraction: Boolean) {
        val area = mapView.visibleArea()
        val zoom = mapView.zoomLevel.toFloat()
        mapViewModel.cameraEventData.postEventOnUiThread(
            MapViewCameraEvent(mapView.center, zoom, arrayOf(area.lowerLeft, area.upperRight), userInteraction)
        )
        mapViewModel.geoRectMaxData.value = area
        mapViewModel.zoomLevelData.value = zoom
        mapViewModel.lastCameraTime.set(System.currentTimeMillis())
        animateLiveJourneysTask.boundingBox = area
        loadStops(area)
    }

    /** Makes map screens. */
    object ArgumentsFactory {
        /** A map screen for the map configuration [configKey]. */
        @JvmStatic
        fun newInstance(configKey: String): MapScreenFragment =
            MapScreenFragment().apply { arguments = createArguments(configKey) }

        /** Puts [behaviours] into the map screen arguments [arguments], to be run when the screen is created. */
        @JvmStatic
        fun putMapBehaviours(arguments: Bundle, repository: BundleRepository, behaviours: List<MapBehaviour>) =
            storeInBundle(arguments, ARG_MAP_BEHAVIOURS, repository, behaviours, ListSerializer(MapBehaviour.serializer()))
    }

    companion object {
        /** The argument that names the map configuration of the screen. */
        const val ARG_CONFIG_KEY = "de.talnolor.map.CONFIG_KEY"

        /** The argument that has the map screen use the view model of the screen holding it. */
        const val ARG_PARENT_VM = "de.talnolor.arguments.PARENT_VM"

        /** The argument with the map behaviours to run when the screen is created. */
        const val ARG_MAP_BEHAVIOURS = "de.talnolor.arguments.MAP_BEHAVIOURS"

        /** The icon of a location drawn with the drawable [drawableId] (named by its resource entry). */
        @JvmStatic
        fun createLocationBuilder(resources: android.content.res.Resources, @androidx.annotation.DrawableRes drawableId: Int): de.talnolor.model.Icon2 =
            de.talnolor.model.Icon2(iconResource = resources.getResourceEntryName(drawableId))

        /** The arguments of a map screen for the map configuration [configKey]. */
        @JvmStatic
        fun createArguments(configKey: String): Bundle = Bundle().apply { putString(ARG_CONFIG_KEY, configKey) }
    }
}
