package de.talnolor.map.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.flyout.FlyoutContent
import de.talnolor.maps.pojo.MapMode
import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2 as Location
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.Event
import java.util.concurrent.atomic.AtomicLong
import talnolor.FlyoutState
import talnolor.MapConfigLoader
import talnolor.MapScreenFragment
import de.talnolor.maps.data.MapConfiguration

/**
 * The state of a map screen that outlives its views: the camera moves the app asks for and the
 * camera the map reports (zoom level, visible area), the selected location and the map mode.
 * Values are set on the UI thread, so callers may call from any thread. [arguments] are those of
 * the map screen it belongs to.
 */
class MapViewModel(application: Application, val arguments: Bundle?) : AndroidViewModel(application) {

    /** A view model without screen arguments, as the default view model factories make it. */
    constructor(application: Application) : this(application, null)

    /** Told when a location is selected or deselected. */
    interface MapActionListener {
        fun onLocationSelected(location: Location)
        fun onLocationDeselected(location: Location)
        fun onSectionChanged(i: Int, location: Location)
    }

    private val zoomData = MutableLiveData<ZoomPositionBuilder?>()

    /**
     * Makes the animators of a map sheet that expands or collapses: the sheet's container
     * ([container]) and the map's shift ([mapShift]).
     */
    class AnimatorCallback(val container: MapSheetAnimatorFactory, val mapShift: MapSheetAnimatorFactory)

    /** The animators run when a map sheet expands or collapses. */
    val animatorCallbacks = MutableLiveData<ArrayList<AnimatorCallback>?>()

    /** The gesture detector of a map sheet's container. */
    val gestureDetector = MutableLiveData<android.view.GestureDetector?>()

    /** Whether the map may be expanded over its screen. */
    val expandable = MutableLiveData(false)

    /** Whether the map is expanded. */
    val expanded = MutableLiveData(false)

    /** The floors of the indoor map shown, for its floor chooser (FloorChooserView). */
    @JvmField
    val floors = MutableLiveData<List<de.talnolor.model.Floor>?>()

    /** The floor of the indoor map picked in the floor chooser (FloorChangeListener). */
    val mapModelData = MutableLiveData<de.talnolor.model.Floor?>()

    /** The place picked on the map when it serves as a picker. */
    val pickerResult = MutableLiveData<Location?>()

    /** Whether the map shows the source data of tracks; there a tapped point is shown as an address (not selected). */
    val showTracksSourceData = MutableLiveData(false)

    /** Whether the map shows its crosshair; null until a screen sets it (a reachability layer turns it off). */
    @JvmField
    val crosshairEnabled = MutableLiveData<Boolean?>()

    /** Whether picking a location on the map is under way; switched off once a point is picked. */
    val mapSelectionActive = MutableLiveData<Boolean?>()

    /**
     * The map configuration of this view model's map screen (the one its [arguments] name), once the
     * screen has loaded it; null before that or without a configuration key.
     */
    fun getMapConfiguration(): MapConfiguration? =
        arguments?.getString(MapScreenFragment.ARG_CONFIG_KEY)?.let { MapConfigLoader.mapConfigCache[it] }

    /** Zooms the map to the area of this screen's map configuration; does nothing without one. */
    fun zoomToCurrentBounds() {
        val area = getMapConfiguration()?.boundingBox ?: return
        zoomToBuilder(ZoomPositionBuilder().setBoundsValue(area.lowerLeft, area.upperRight))
    }

    /** The map configuration of this view model's map screen, see [getMapConfiguration]. */
    val configuration: MapConfiguration?
        get() = getMapConfiguration()

    /** Whether the map configuration offers the live map; false without a configuration. */
    fun getLiveMapAvailable(): LiveData<Boolean?> =
        MutableLiveData(getMapConfiguration()?.liveMapConfiguration?.isLiveMapEnabled == true)

    /** The layer settings the user picked (network map, live map). */
    val settingsPersistingData = MutableLiveData<talnolor.PersistedMapSettings?>()
    val settingsSourceData: LiveData<talnolor.PersistedMapSettings?> = settingsPersistingData

    /** The state of the mobility map layers (walk circles). */
    val mobilityMapStateData = MutableLiveData<talnolor.MobilityMapState?>()

    /** Expands or collapses an expandable map, running the sheet's animators. */
    fun setExpanded(expand: Boolean) {
        if (expanded.value == expand || (expand && expandable.value != true)) return
        expanded.value = expand
        animatorCallbacks.value?.forEach { callback ->
            callback.container.create(expand).start()
            callback.mapShift.create(expand).start()
        }
    }

    /** The camera moves asked for; the map screen moves its map to each. */
    val zoomSource: LiveData<ZoomPositionBuilder?> = zoomData

    /** When the last camera move was asked for, in epoch milliseconds. */
    val lastZoomTime = AtomicLong()

    /** The camera positions the map reports after it moved. */
    val cameraEventData = MutableLiveData<Event<CameraEvent>?>()

    /** The geographic events of the journeys shown, for the map screen. */
    val geoEvents = MutableLiveData<Event<de.talnolor.maps.events.JourneyGeoEvent>?>()
    val cameraEventSource: LiveData<Event<CameraEvent>?> = cameraEventData

    /** The zoom level the map shows, rounded to two decimals. */
    val zoomLevelData = MutableLiveData<Float?>()
    val zoomLevelSourceData: LiveData<Float?> = zoomLevelData

    /** The area the map shows. */
    val geoRectMaxData = MutableLiveData<BoundingBox?>()
    val geoRectSourceData: LiveData<BoundingBox?> = geoRectMaxData

    /** When the map last reported its camera, in epoch milliseconds. */
    val lastCameraTime = AtomicLong()

    private val selectionData = MutableLiveData<Location?>()

    /** The selected location, null when none is. */
    val selectionSource: LiveData<Location?> = selectionData

    var stationSetterListener: MapActionListener? = null

    private val modeData = MutableLiveData<MapMode?>()

    /** The map mode (base map) shown. */
    val modeSource: LiveData<MapMode?> = modeData

    private val flyoutData = MutableLiveData<FlyoutState?>()

    /** What the map's flyout shows. */
    val flyoutSource: LiveData<FlyoutState?> = flyoutData

    /** Shows [content] in the flyout as [flyoutState] describes, or hides the flyout for null. */
    fun showFlyout(content: FlyoutContent?, flyoutState: FlyoutState = FlyoutState()) {
        setFlyoutState(if (content == null) FlyoutState.HIDDEN else flyoutState.copy(content = content))
    }

    fun setFlyoutState(state: FlyoutState) {
        flyoutData.postValueOnUiThread(state)
    }

    /** Moves the camera as [builder] describes. */
    /** The connection being navigated, the focused one and the connections drawn on the map. */
    val navigationConnection = MutableLiveData<de.talnolor.model.Connection?>()
    val focusedConnection = MutableLiveData<de.talnolor.model.Connection?>()
    val connections = MutableLiveData<List<de.talnolor.model.Connection>>(emptyList())

    fun setFocusedConnection(connection: de.talnolor.model.Connection?) {
        focusedConnection.value = connection
    }

    fun removeFromMap(connection: de.talnolor.model.Connection?) = viewModelScope.launch {
        connections.value = connections.value.orEmpty() - listOfNotNull(connection)
    }

    /** Draws [connection] in place of [old]; [onClick] is for a tap on it. */
    fun replaceConnection(old: de.talnolor.model.Connection?, connection: de.talnolor.model.Connection,
                          options: talnolor.MapDisplayOptions, onClick: () -> Unit) = viewModelScope.async {
        connections.value = connections.value.orEmpty() - listOfNotNull(old) + connection
    }

    /** Zooms to [section], from its departure to its arrival. */
    fun zoomToConnection(section: de.talnolor.model.ProductItem?, animate: Boolean, padding: Int?) {
        val points = listOfNotNull(section?.departure?.location?.geoPoint, section?.arrival?.location?.geoPoint)
        if (points.isNotEmpty()) zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*points.toTypedArray()).setIsAnimated(animate))
    }

    fun zoomToBuilder(builder: ZoomPositionBuilder) {
        lastZoomTime.set(System.currentTimeMillis())
        zoomData.postValueOnUiThread(builder)
    }

    /**
     * Selects [location], or clears the selection for null; with [zoom] the camera centers on the
     * location. The [stationSetterListener] is told of a deselected location, and of a selected
     * one when [fetchingFullLocation] says that it was fetched in full (not a bare map point).
     */
    fun select(location: Location?, fetchingFullLocation: Boolean = false, zoom: Boolean = true) {
        AppUtils.runOnUiThread {
            val previous = selectionData.value
            if (previous != null && previous != location) {
                stationSetterListener?.onLocationDeselected(previous)
            }
            selectionData.value = location
            if (location != null && fetchingFullLocation) {
                stationSetterListener?.onLocationSelected(location)
            }
        }
        val point = location?.geoPoint
        if (zoom && point != null) {
            zoomToBuilder(ZoomPositionBuilder().setBoundsValue(point))
        }
    }

    /**
     * Selects [location] as [select] does and, with [center], moves the camera to it at the zoom
     * level [zoom] (the map's current zoom when null).
     */
    fun select(location: Location?, fetchingFullLocation: Boolean, center: Boolean, zoom: Float?) {
        select(location, fetchingFullLocation, zoom = false)
        val point = location?.geoPoint
        if (center && point != null) {
            zoomToBuilder(ZoomPositionBuilder().setBoundsValue(point).setZoomValue(zoom))
        }
    }

    private val boundingBoxData = MutableLiveData<BoundingBox?>()

    /** The area the map's camera is kept in (the map configuration's area), null for no limit. */
    val boundingBoxSourceData: LiveData<BoundingBox?> = boundingBoxData

    fun setBoundingBox(area: BoundingBox?) {
        boundingBoxData.postValueOnUiThread(area)
    }

    /** Has the map screen show the message [message], a string resource. */
    fun showMessage(@androidx.annotation.StringRes message: Int) = showNotification(message)

    /** Has the mobility layers drawn again for the area the camera now shows. */
    fun updateMobilityLayers() {
        mobilityMapStateData.postValueOnUiThread(mobilityMapStateData.value)
    }

    fun setMapMode(mode: MapMode) {
        modeData.postValueOnUiThread(mode)
    }

    private val trainData = MutableLiveData<de.talnolor.model.LiveJourney?>()

    /** The journey under way selected on the map, null when none is. */
    val selectedTrain: LiveData<de.talnolor.model.LiveJourney?> = trainData

    fun selectTrain(journey: de.talnolor.model.LiveJourney) {
        trainData.postValueOnUiThread(journey)
    }

    fun unselectTrain() {
        trainData.postValueOnUiThread(null)
    }

    /**
     * For the map's location flyout: the live map's state and the requests for the live map, the
     * events that open or close the map, the service areas shown, notifications, the loading state
     * and the quick walk's connection drawn, framed and its section selected.
     */
    val liveMapState = MutableLiveData<talnolor.LiveMapState?>()
    val liveMapRequested = MutableLiveData<Event<Boolean>?>()
    val liveMapActive = MutableLiveData(false)
    val openEvent = MutableLiveData<Event<Unit>?>()
    val closeEvent = MutableLiveData<Event<Unit>?>()
    val serviceAreas = MutableLiveData<List<Any?>?>(emptyList())
    fun updateServiceArea(areas: List<Any?>) = serviceAreas.postValueOnUiThread(areas)
    val notification = MutableLiveData<Event<Int>?>()
    fun showNotification(text: Int) = notification.postEventOnUiThread(text)

    /** Has the map screen show the message [message], a string resource, as its [notification]. */
    fun postMessage(@androidx.annotation.StringRes message: Int) = showNotification(message)
    val loading = MutableLiveData<Boolean?>(false)
    @JvmField val tapEvent = MutableLiveData<Event<Unit>?>()
    fun setLoading(busy: Boolean) = loading.postValueOnUiThread(busy)
    /** Whether the map is a location picker, whether its layers show, and whether it draws tracks. */
    val pickerMode = MutableLiveData<Boolean?>(false)
    val layersVisible = MutableLiveData<Boolean?>(false)
    var showTracks = false

    /** The objects on the map, each keyed by its item and styling (see removeFromMap). */
    val _mapDataObjects = kotlinx.coroutines.flow.MutableStateFlow<Set<talnolor.MapDataObject>>(emptySet())

    /** All locations of the objects on the map, as one snapshot per change. */
    @JvmField
    val mapDataObjectsFlow: kotlinx.coroutines.flow.Flow<talnolor.MapSnapshot?> = _mapDataObjects.map { objects ->
        talnolor.MapSnapshot(de.talnolor.maps.data.MapData(locations = objects.flatMap { it.data.locations }))
    }

    /** The indoor floors of the station nearest the camera and the selected one. */
    @JvmField
    val mapDataCollector = talnolor.MapDataCollector()

    /** How many minutes from now the traffic layer shows the traffic for; -1 switches the traffic layer off. */
    val trafficTimeOffset = MutableLiveData(0)

    /** A tap on the map, at the position tapped. */
    val mapClickEvent = MutableLiveData<Event<de.talnolor.model.LocationRef>?>()

    /** The part of the focused route that the map highlights; null: the whole route. */
    val focusedRoutePart = MutableLiveData<de.talnolor.model.ProductItem?>()

    /** Fired after a zoom that a screen set itself, for observers that follow the camera. */
    val zoomEventData = MutableLiveData<Event<Unit>?>()

    /** The map object the user selected last (a position on a route), if any. */
    var selectedMapObject: de.talnolor.model.LocationRef? = null

    fun addToMapAsync(connection: de.talnolor.model.Connection) = viewModelScope.async {
        connections.value = connections.value.orEmpty() + connection
        de.talnolor.maps.data.MapData.buildConnection(getApplication(), connection, true, true)
    }

    /** Draws the locations of [result] as markers and returns their map data once it is on the map. */
    fun addToMapAsync(result: talnolor.LocationsResult) = viewModelScope.async<de.talnolor.maps.data.MapData?> {
        val app: Application = getApplication()
        val data = de.talnolor.maps.data.MapData(locations = result.locations.flatMap {
            de.talnolor.maps.data.MapData.create(app, it, de.talnolor.maps.LocationParamsType.NORMAL, true).locations
        })
        putOnMap(result, data)
    }

    /** Draws [journey] (its lines and stops) and returns its map data once it is on the map. */
    fun addToMapAsync(journey: de.talnolor.model.Journey) = viewModelScope.async<de.talnolor.maps.data.MapData?> {
        putOnMap(journey, de.talnolor.maps.data.MapData.buildJourney(getApplication(), journey, false))
    }

    private fun putOnMap(item: Any, data: de.talnolor.maps.data.MapData): de.talnolor.maps.data.MapData {
        val key = talnolor.MapObjectKey(item, talnolor.MapDataStyling())
        _mapDataObjects.update { objects -> objects.filter { it.key != key }.toSet() + talnolor.MapDataObject(key, data) }
        return data
    }

    /** The map data last added for the screen's own content (a connection or journey), null before. */
    val mapDataState = kotlinx.coroutines.flow.MutableStateFlow<de.talnolor.maps.data.MapData?>(null)

    private val mapPaddingData = MutableLiveData(de.talnolor.utils.DimensionRect())

    /** The map's padding: the edges that content drawn over the map (a flyout) covers. */
    val mapPaddingSourceData: LiveData<de.talnolor.utils.DimensionRect> = mapPaddingData

    fun setMapPadding(
        left: de.talnolor.utils.Dimension,
        top: de.talnolor.utils.Dimension,
        right: de.talnolor.utils.Dimension,
        bottom: de.talnolor.utils.Dimension,
    ) {
        mapPaddingData.postValueOnUiThread(de.talnolor.utils.DimensionRect(left, top, right, bottom))
    }

    /** Replaces the map's bottom padding with [bottom], keeping the other edges. */
    fun setMapPaddingBottom(bottom: de.talnolor.utils.Dimension) {
        AppUtils.runOnUiThread {
            val current = mapPaddingData.value ?: de.talnolor.utils.DimensionRect()
            mapPaddingData.value = current.copy(bottom = bottom)
        }
    }

    /** Shows [content] in the flyout opened as far as [expansion] says. */
    fun showFlyout(content: FlyoutContent?, expansion: talnolor.FlyoutExpansion) =
        showFlyout(content, FlyoutState(expansion = expansion.value))

    private val focusedPointData = MutableLiveData<de.talnolor.model.LocationRef?>()

    /** The point of the current journey in focus (the start of its selected footwalk), null for none. */
    val focusedPoint: LiveData<de.talnolor.model.LocationRef?> = focusedPointData

    /** Puts [point] in focus and centers the camera on it. */
    fun setFocusedPoint(point: de.talnolor.model.LocationRef?) {
        focusedPointData.postValueOnUiThread(point)
        if (point != null) zoomToBuilder(ZoomPositionBuilder().setBoundsValue(point))
    }

    /** Whether the selected connection is removed from the map when its flyout closes, and whether the camera follows the position. */
    var removeSelectedOnClose = false
        private set
    var followMode = false
        private set

    /**
     * Selects [connection] on the map with [focusedSection] in focus: it is drawn and focused, and with
     * [recenterOnOpen] the camera goes to the section. With [removeOnClose] it leaves the map when its
     * flyout closes; [useFollowMode] has the camera follow the position.
     */
    suspend fun selectConnection(
        connection: de.talnolor.model.Connection,
        focusedSection: de.talnolor.model.ProductItem?,
        removeOnClose: Boolean,
        useFollowMode: Boolean,
        recenterOnOpen: Boolean,
    ) {
        removeSelectedOnClose = removeOnClose
        followMode = useFollowMode
        if (connections.value.orEmpty().none { it == connection }) addToMapAsync(connection).await()
        AppUtils.runOnUiThread { setFocusedConnection(connection) }
        if (recenterOnOpen) zoomToConnection(focusedSection, true, null)
    }

    fun zoom(data: de.talnolor.maps.data.MapData) {
        val points = data.locations.mapNotNull { it.location.geoPoint }
        if (points.isNotEmpty()) zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*points.toTypedArray()))
    }

    /** Moves the camera to show all locations of [data], with an animation when [animate] is set. */
    fun zoom(data: de.talnolor.maps.data.MapData, animate: Boolean) {
        val points = data.locations.mapNotNull { it.location.geoPoint }
        if (points.isNotEmpty()) zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*points.toTypedArray()).setIsAnimated(animate))
    }

    fun selectSection(connection: de.talnolor.model.Connection, section: de.talnolor.model.ProductItem, focus: Boolean, zoom: Boolean, animate: Boolean) {
        setFocusedConnection(connection)
        if (zoom) zoomToConnection(section, animate, null)
    }

    /** How the map opens: [navigateAfterSelection] goes back to the asking screen once a place is picked. */
    data class MapSettings(val navigateAfterSelection: Boolean = false)

    companion object {
        /** The view model of the map screen [owner], made with the screen's [arguments] the first time. */
        @JvmStatic
        fun createForOwner(owner: ViewModelStoreOwner, arguments: Bundle?): MapViewModel =
            ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    MapViewModel(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!, arguments) as T
            })[MapViewModel::class.java]
    }
}
