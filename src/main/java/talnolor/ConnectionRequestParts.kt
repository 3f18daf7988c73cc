package talnolor

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.app.menu.NavigationAction
import de.talnolor.data.history.HistoryItem
import de.talnolor.model.ConnectionResult
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.utils.CurrentPositionResolver
import kotlinx.coroutines.CoroutineScope

/** A value that screens share and observe: [current] and, for observers, [liveData]. */
open class ObservableValue<T>(initial: T) {
    @JvmField
    var current: T = initial
    val liveData = MutableLiveData(initial)

    open fun update(value: T) {
        current = value
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}

/** Holds the request parameters a request screen edits. */
open class RequestHolder<T>(initial: T) : ObservableValue<T>(initial) {
    val value: T get() = current
    val params: T get() = current

    /** The held parameters as a live value. */
    val requestParamsLiveData: LiveData<T> get() = liveData

    fun getRequestParams(): T = current

    fun setRequestParams(params: T) = update(params)

    companion object {
        /** The connection request of the app's request screen. */
        var requestParams: TalnolorRequestParams
            get() = RequestParamsHolder.current
            set(value) = RequestParamsHolder.update(value)
    }
}

typealias LiveDataHolder<T> = RequestHolder<T>

/** Changes the held connection request through its builder. */
fun RequestHolder<TalnolorRequestParams>.update(block: (ConnectionRequestParams.Builder) -> Unit) =
    update(ConnectionRequestParams.Builder(current).also(block).build())

/** The app's connection request, which the request screen, the via editor and the planner share. */
object RequestParamsHolder : RequestHolder<TalnolorRequestParams>(ConnectionRequestParams())

class DefaultRequestHolder {
    companion object {
        @JvmStatic
        val instance: RequestHolder<TalnolorRequestParams> get() = RequestParamsHolder
    }
}

/** The planner's search state; [overridePath] is a path the next search shows instead of its own. */
data class SearchState(val overridePath: String? = null)

/** Whether lists the search offers are limited, and to how many entries. */
object SearchLimits {
    var enabled = false
    var limit = Int.MAX_VALUE
}

/** The app session: the state of the trip search ([holder]). */
object Session {
    val holder = StateHolder()

    class StateHolder {
        var state = SearchState()
            private set

        /** Applies [action] to the search state. */
        fun add(action: (Any?) -> Any?) {
            state = action(state) as SearchState
        }

        val requestParams: TalnolorRequestParams get() = RequestParamsHolder.current
    }
}

typealias IScreen = MapContextHolder

/** The screen navigation of a fragment, with the stack it shows. */
class FragmentRequirements private constructor(navigation: MapContextHolder) : MapContextHolder by navigation {
    val currentAction: MainStackAction? = navigation.currentStack
    val parameter: String? = null

    companion object {
        fun of(fragment: androidx.fragment.app.Fragment) = FragmentRequirements(FragmentUtils.getNavigation(fragment))
    }
}

enum class OpenMode { PUSH, REPLACE }

/** Told of a location picked for a request slot (100 start, 200 destination, 3xx via). */
interface LocationChangeListener {
    fun onLocationChanged(requestCode: Int, location: de.talnolor.model.Location2)
}

/** Opens the location searches and the results of the connection request. */
object ConnectionNavigator {
    fun openOriginSearch(context: Context, navigation: IScreen, params: TalnolorRequestParams, hasOrigin: Boolean, requestKey: String) =
        openSearch(context.getString(R.string.haf_hint_start), navigation, requestKey, 100, true)

    fun openTargetSearch(context: Context, navigation: IScreen, params: TalnolorRequestParams, hasOrigin: Boolean, requestKey: String) =
        openSearch(context.getString(R.string.haf_hint_target), navigation, requestKey, 200, hasOrigin)

    private fun openSearch(hint: String, navigation: IScreen, requestKey: String, resultId: Int, currentPosition: Boolean) {
        val configuration = LocationSearchConfiguration().apply {
            this.hint = hint
            allowCurrentPosition = currentPosition
        }
        LocationSearchScreen.show(navigation, configuration, requestKey, resultId)
    }

    /** Shows the connections found for [requestParams]. */
    fun openResults(navigation: IScreen, mode: OpenMode, animated: Boolean, requestParams: TalnolorRequestParams, result: ConnectionResult?) {
        val screen = ConnectionOverviewScreen()
        screen.arguments = ConnectionOverviewScreen.Arguments.createArguments(requestParams, false, false, null, false, true)
        navigation.showViewTransition(screen, 7)
    }

    /** Asks for the start or destination again (the search's own keys) when the server found none for them. */
    fun findNewValidRequestStrategy(navigation: IScreen, fragmentManager: FragmentManager, startKey: String, targetKey: String) =
        { context: Context, params: TalnolorRequestParams, startInvalid: Boolean ->
            if (startInvalid) openOriginSearch(context, navigation, params, false, startKey)
            else openTargetSearch(context, navigation, params, true, targetKey)
        }
}

/** Runs the requests of a screen in [scope]. */
class DefaultRequestManager(val scope: CoroutineScope)

/** The app's stored data. */
class DataStoreManager(val context: Context)

/** A failed search, with the message the user sees. */
class ConnectionSearchError(val message: String?) {
    fun showToast(context: Context, duration: Int) {
        Toast.makeText(context, message ?: context.getString(R.string.haf_error_connection_request), duration).show()
    }
}

/** Searches connections for the request screens. */
class DefaultTalnolorDataTypeProvider(val requestManager: DefaultRequestManager, val dataStore: DataStoreManager) {
    suspend fun requestConnections(
        requestParams: TalnolorRequestParams,
        activity: FragmentActivity,
        viewNavigation: IScreen,
        createCfpsDialog: Boolean,
        updateLoadingIndicator: (Boolean) -> Unit,
        onError: (TalnolorRequestParams, ConnectionSearchError) -> Unit,
        openResultScreen: (TalnolorRequestParams, ConnectionResult?) -> Unit,
        findNewRequestParams: (Context, TalnolorRequestParams, Boolean) -> Unit,
    ) {
        updateLoadingIndicator(true)
        val result = HciConnectionDataSource(activity).fetch(requestParams)
        updateLoadingIndicator(false)
        result.onSuccess { openResultScreen(requestParams, it) }
            .onFailure { onError(requestParams, ConnectionSearchError(it.message)) }
    }
}

/** The actions of a request screen: its search, its locations and its options. */
open class RequestActionsController(
    val activity: FragmentActivity,
    val viewNavigation: IScreen,
    val fragmentResultOwner: FragmentResultOwner,
) : StationProxy, android.view.View.OnClickListener {
    val context: Context = activity

    /** The map location flyout's: its footer's buttons act on [location]. */
    constructor(
        activity: FragmentActivity, viewNavigation: IScreen, mapComponent: de.talnolor.maps.component.MapComponent,
        mapViewModel: de.talnolor.map.viewmodel.MapViewModel, quickWalkManager: QuickWalkManager, location: Location2,
    ) : this(activity, viewNavigation, activity.supportFragmentManager) {
        this.location = location
    }

    var location: Location2? = null
    var actionCallback: FlyoutActionCallback? = null
    var actionListener: FlyoutActionListener? = null
    val filterFlyout = FilterFlyout()

    /** The flyout's footer: the board of the location, or the planner with it as start, destination or via, or its fares. */
    override fun onClick(v: android.view.View) {
        val location = location ?: return
        val request = ConnectionRequestParams.Builder(RequestParamsHolder.current)
        when (v.id) {
            R.id.button_map_flyout_mobilitymap_stboard ->
                return StationTableNavigation.show(viewNavigation, StationRequestParams(location), false, false, true)
            R.id.button_map_flyout_mobilitymap_tariffs ->
                return ExternalLinkHandler(activity, viewNavigation).tariffLinkFor(location)?.run() ?: Unit
            R.id.button_map_flyout_mobilitymap_as_start -> request.start = location
            R.id.button_map_flyout_mobilitymap_as_destination -> request.targetLocation = location
            R.id.button_map_flyout_mobilitymap_as_via -> request.viaLocations = arrayListOf(location)
            else -> return
        }
        MapPlannerLauncher.Builder().apply { params = request.build() }.launch(viewNavigation)
    }
    val handler = Handler(Looper.getMainLooper())
    val requestOptions = OptionsSelection()
    var positionRequest: PositionRequest? = null
    val historySelectionListener: ParamsHolder = ParamsHolder { RequestParamsHolder.update(it) }

    class OptionsSelection {
        var optionIndex: Int = -1
    }

    class PositionRequest(val currentPositionResolver: CurrentPositionResolver?)

    interface Callback {
        fun onRequest(requestParams: TalnolorRequestParams, createCfpsDialog: Boolean)
        fun onRequestError(requestParams: TalnolorRequestParams, errorMessage: String?)
    }

    open fun setBusy(isBusy: Boolean) {}

    /** Starts the search of [params], or refuses it without a start or a destination. */
    fun startRequest(screen: BaseFragment, params: TalnolorRequestParams, callback: Callback, createCfpsDialog: Boolean) {
        when {
            params.start == null -> callback.onRequestError(params, context.getString(R.string.haf_error_no_start))
            params.targetLocation == null -> callback.onRequestError(params, context.getString(R.string.haf_error_no_target))
            else -> callback.onRequest(params, createCfpsDialog)
        }
    }

    /** Shows the request again. */
    fun refreshViews() = RequestParamsHolder.update(RequestParamsHolder.current)

    /** Empties the start, destination and vias and sets the time back to now. */
    fun clearInput() = RequestParamsHolder.update(ConnectionRequestParams())

    fun applyRequestOptions() = ConnectionOptionsProfiles.getInstance().setActiveProfile(requestOptions.optionIndex)

    fun startSearch(forced: Boolean) {
        val screen = this as? ConnectionRequestScreen ?: return
        if (forced) screen.startRequest(false) else screen.onPlannerAction()
    }

    /** The app keeps no train of the user's to start from. */
    fun useMyTrainAsDeparture() {}

    fun onFavouriteUpdateFailed(deleted: Boolean) =
        Toast.makeText(context, R.string.haf_error_favorite_update, Toast.LENGTH_SHORT).show()

    fun loadRequest(request: TalnolorRequestParams) = RequestParamsHolder.update(request)

    /** The connection search of a history entry, opened by [intent]. */
    fun loadConnectionFromHistory(item: HistoryItem<*>, intent: Intent): LiveData<Intent> = MutableLiveData(intent)

    override fun onStationPicked(location: de.talnolor.model.Location2) {
        val params = RequestParamsHolder.current
        RequestParamsHolder.update { if (params.start == null || params.start.type == LocationType.CURRENT_POS && params.targetLocation == null) it.start = location else it.targetLocation = location }
    }
}

/** Takes the profile of search options the user picked. */
class ConnectionOptionsProfiles private constructor() {
    var activeProfile: Int? = null
        private set

    fun setActiveProfile(profile: Int?) {
        activeProfile = profile
    }

    companion object {
        private val instance = ConnectionOptionsProfiles()

        @JvmStatic
        fun getInstance() = instance
    }
}
