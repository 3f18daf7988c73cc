/*
 * Drives the trip planner's request screen by turning search-button clicks, location picks and
 * options results into changes of the shared request params in requestHolder, and by posting
 * selection and busy flags to the view model. The init block registers fragment-result listeners
 * under start, target and options keys that carry the scope suffix. Location results pass through
 * PositionRequestListener and then updateButtonStates. onPlannerAction uses searchTrigger to
 * either open a location search or call startRequest. Its RequestCallback stores the params, then
 * either re-runs the search in an open CombinedRequestResultFragment or launches a connection
 * request in the screen's lifecycle scope.
 */
package talnolor

import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.model.Location2 as Location
import de.talnolor.model.LocationType
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.tracking.Webbug
import de.talnolor.ui.planner.screen.ViaEditScreen
import de.talnolor.utils.AccessibilityUtils
import de.talnolor.utils.AppUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ResetTimeUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.putRequestParams
import kotlinx.coroutines.launch

/**
 * Handles the connection request actions of the planner.
 *
 * @param viewModel - The viewModel belongs to the screen for connection search. This is needed for livedata and booleans
 * @param screen - the host fragment operating the view
 * @param fragmentResultOwner - the FragmentResultOwner of the activity or fragment this class belongs to
 * @param searchTrigger - defines which search is triggered at clicking on the search button
 * @param activity - the activity this fragment belongs to
 * @param viewNavigation - needed for fragment navigation and to monitor fragment states
 * @param scope - defines the scope ID for the connection request
 * @param requestHolder - holds the current request params
 */
class ConnectionRequestScreen @JvmOverloads constructor(
    val viewModel: ConnectionRequestViewModel,
    private val screen: BaseFragment,
    fragmentResultOwner: androidx.fragment.app.FragmentResultOwner,
    var searchTrigger: MainConfig.SearchTrigger,
    activity: FragmentActivity,
    viewNavigation: IScreen,
    val scope: String,
    val requestHolder: RequestHolder<TalnolorRequestParams> = DefaultRequestHolder.instance
) : RequestActionsController(activity, viewNavigation, fragmentResultOwner), LocationChangeListener {

    /**
     * openOptions dismisses this snackbar and clears it before showing the options screen.
     */
    var snackbar: Snackbar? = null

    /** The day and time picker that the screen shows; a picked refresh result closes it. */
    lateinit var picker: android.app.Dialog

    /**
     * Only requestCurrentPositionIfAllowed uses this checker, so the first call to that method
     * creates it.
     */
    private val permissionChecker by lazy { LocationPermissionChecker(context) }

    /**
     * locationState below reads actions while the object is being built, so this lazy value is
     * created during construction.
     */
    private val actionsLazy: Lazy<ActionsHolder> = lazy { ActionsHolder() }

    val actions: ActionsHolder
        get() = actionsLazy.value

    /**
     * Shares requestHolder with this class, so location results written here show up in the params
     * that startRequest later reads.
     */
    private val locationState = PositionRequestListener(activity, requestHolder, actions)

    /**
     * The scope suffix keeps the keys of several instances on one result owner apart. For example,
     * scope "a" gives "connectionStartLocationSelectiona". The options screen and the via screen
     * both return results under this one code.
     */
    private val optionsRequestCode = "de.talnolor.fragmentrequest.options.$scope"

    val startSelectionKey = "connectionStartLocationSelection$scope"

    val targetSelectionKey = "connectionTargetLocationSelection$scope"

    private val requestCallback: Callback = RequestCallback()

    /**
     * Read once at construction, so a later config change has no effect on this instance.
     */
    private val showViaButton = AppConfig.instance.getBoolean("SHOW_VIA_BUTTON_CONNECTION_REQUEST", false)

    override fun onLocationChanged(requestCode: Int, location: Location) {
        locationState.onLocationResult(requestCode, location)
        updateButtonStates()
    }

    /**
     * Drops every pending message and callback on handler before posting the flag. postValue lets
     * callers on any thread use this method.
     */
    override fun setBusy(isBusy: Boolean) {
        handler.removeCallbacksAndMessages(null)
        viewModel.busy.postValue(isBusy)
    }

    /**
     * Sets the start to the current position, clears the target and copies every other param
     * unchanged.
     */
    fun useCurrentPosition() {
        requestHolder.setRequestParams(
            requestHolder.getRequestParams().copyWithOverrides(
                startLocation = LocationUtils.createCurrentPosition(context),
                targetLocation = null
            )
        )
    }

    fun onPlannerAction() {
        when (searchTrigger) {
            MainConfig.SearchTrigger.NONE -> {}

            // Asks for a missing target or an unusable origin before the request is started
            MainConfig.SearchTrigger.COMPLETE_LOCATIONS -> {
                // Reads the params once for the checks below, but the navigation calls fetch them
                // again.
                val requestParams = requestHolder.getRequestParams()
                val origin = requestParams.start
                val hasOrigin = origin != null
                val needsTarget = requestParams.targetLocation == null

                if (needsTarget) {
                    Webbug.trackEvent("tripplanner-destination-pressed")
                    ConnectionNavigator.openTargetSearch(context, viewNavigation, requestHolder.getRequestParams(), hasOrigin, targetSelectionKey)
                } else if (origin == null || (origin.type == LocationType.CURRENT_POS && !(LocationPermissionChecker(context).areAllPermissionsGranted() &&
                        LocationServiceFactory.getLocationService(context).isLocationServiceEnabled()))
                ) {
                    Webbug.trackEvent("tripplanner-origin-pressed")
                    ConnectionNavigator.openOriginSearch(context, viewNavigation, requestHolder.getRequestParams(), true, startSelectionKey)
                } else {
                    startRequest(false)
                }
            }

            else -> if (requestHolder.getRequestParams().start?.type != LocationType.CURRENT_POS ||
                !AppConfig.instance.getBoolean("REQUEST_RESOLVE_CURRENT_POS_INSTANTLY", true)
            ) {
                startRequest(false)
            }
        }
    }

    fun openOptions() {
        Webbug.trackEvent("tripplanner-options-pressed")
        // Drops any visible snackbar so it does not stay over the options screen.
        snackbar?.dismiss()
        snackbar = null

        val requestParams = requestHolder.getRequestParams()
        viewNavigation.show(PreprocessorOptionsScreen().apply {
            arguments = Bundle().apply {
                // Passes the current params as the options screen's starting point, together with
                // optionsRequestCode so its result reaches RequestParamsResultListener.
                putRequestParams("de.talnolor.arguments.INITIAL_RP", requestParams)
                putParcelable(
                    "de.talnolor.arguments.UI_GROUP",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(null, OptionGroupDefinition.serializer()))
                )
                putString("de.talnolor.fragmentarguments.RQ_CODE", optionsRequestCode)
            }
        }, 7)
    }

    /**
     * Opens the via screen to add via locations
     */
    fun openViaScreen() {
        Webbug.trackEvent("journey-planner-via")
        viewNavigation.show(ViaEditScreen().apply {
            arguments = bundleOf("de.talnolor.fragmentarguments.RQ_CODE" to optionsRequestCode)
        }, 7)
    }

    /**
     * Resets the request options, keeping the locations, the time, the direction and, if shown, the via locations.
     */
    fun applyOptionsProfile() {
        if (MainConfig.instance.getBoolean("CONN_OPTIONS_PROFILES", false)) {
            // Clears the active profile so the reset params are not tied to a previously chosen
            // profile.
            ConnectionOptionsProfiles.getInstance().setActiveProfile(null)
        }
        val requestParams = requestHolder.getRequestParams()
        // Via locations survive the reset only when the via button is shown; otherwise they are
        // dropped.
        val viaLocations = if (showViaButton) requestParams.viaLocations else emptyList()
        // A fresh TalnolorRequestParams keeps only origin, target, date and direction; every other
        // option returns to its constructor default.
        requestHolder.setRequestParams(
            TalnolorRequestParams(
                start = requestParams.start,
                targetLocation = requestParams.targetLocation,
                dateTime = requestParams.dateTime,
                isDeparture = requestParams.isDeparture,
                viaLocations = viaLocations
            )
        )
    }

    fun updateButtonStates() {
        // A toggleState of 100 selects the origin. Any other value, 200 included, selects the
        // target, so exactly one of the two is always selected and highlighted.
        val isOriginSelected = locationState.toggleState == 100
        viewModel.originSelected.postValue(isOriginSelected)
        viewModel.originHighlighted.postValue(isOriginSelected)
        val isTargetSelected = !isOriginSelected
        viewModel.targetSelected.postValue(isTargetSelected)
        viewModel.targetHighlighted.postValue(isTargetSelected)
    }

    /**
     * Request code 100 stands for the origin and 200 for the target, as
     * requestCurrentPositionIfAllowed shows. A current-position location goes into that slot right
     * away, and the location service is then asked for a new fix.
     */
    fun requestLocationUpdate(requestCode: Int) {
        val location = LocationUtils.createCurrentPosition(context)
        locationState.onLocationResult(requestCode, location)
        // With a screen reader on, focus moves to the origin toggle only for the origin code.
        if (requestCode == 100 && AccessibilityUtils.isScreenReaderEnabled(activity)) {
            locationState.toggleState = requestCode
        }
        updateButtonStates()
        // Replaces the request time with a reset time derived from the current dateTime.
        viewModel.setRequestTime(ResetTimeUtils.newResetTime(viewModel.requestParams().dateTime))
        LocationServiceFactory.getLocationService(context).requestLocation(LocationRequestFactory.create())
    }

    fun requestCurrentPositionIfAllowed() {
        // Does nothing unless permissions are granted and GPS is on.
        if (permissionChecker.areAllPermissionsGranted() && AppUtils.isGPSEnabled(context)) {
            val requestParams = requestHolder.getRequestParams()
            // In ON_DEMAND mode with both locations empty, the origin is filled with the current
            // position. In any other case, the origin is only refreshed when it already is the
            // current position. For example, ON_DEMAND with start = null and target = null calls
            // requestLocationUpdate(100).
            if (MainConfig.instance.getRequestInitCurrentPosMode() != MainConfig.RequestInitCurrentPosMode.ON_DEMAND
                || requestParams.start != null
                || requestParams.targetLocation != null
            ) {
                if (requestParams.start?.type == LocationType.CURRENT_POS) {
                    requestLocationUpdate(100)
                }
            } else {
                requestLocationUpdate(100)
            }

            // The target is refreshed independently, so both slots can be updated in one call.
            if (requestParams.targetLocation?.type == LocationType.CURRENT_POS) {
                requestLocationUpdate(200)
            }
        }
    }

    fun startRequest(createCfpsDialog: Boolean) {
        Webbug.trackEvent("tripplanner-request-triggered", Webbug.Property2("type", "initial"))
        // Always reads the latest params from requestHolder, so any edits made before the click
        // are included.
        startRequest(screen, requestHolder.getRequestParams(), requestCallback, createCfpsDialog)
    }

    private inner class LocationResultListener : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // A result without an id counts as an origin result (100).
            val requestPosId = result.getInt("LocationSearch.ResultId", 100)
            val wasCancelled = result.getBoolean("LocationSearch.Canceled", false)
            // A cancelled search leaves the location unchanged, but the toggle and the button
            // states are still updated.
            if (!wasCancelled) {
                locationState.onLocationResult(requestPosId, result.getLocation("LocationSearch.ResultLocation"))
            }
            if (AccessibilityUtils.isScreenReaderEnabled(activity)) {
                locationState.toggleState = requestPosId
            }
            updateButtonStates()
        }
    }

    init {
        // One listener serves both the start key and the target key, because the slot is taken
        // from the result id in the bundle, not from the request key.
        val locationSelectionListener = LocationResultListener()
        val requestParamsResultListener = RequestParamsResultListener(this)
        // The screen is passed as lifecycle owner, so results are delivered only while it is at
        // least started, and the listeners go away when it is destroyed.
        fragmentResultOwner.setFragmentResultListener(startSelectionKey, screen, locationSelectionListener)
        fragmentResultOwner.setFragmentResultListener(targetSelectionKey, screen, locationSelectionListener)
        fragmentResultOwner.setFragmentResultListener(optionsRequestCode, screen, requestParamsResultListener)
    }

    private inner class RequestCallback : Callback {
        /**
         * Stores the final params before searching, so the holder matches what was requested.
         */
        override fun onRequest(requestParams: TalnolorRequestParams, createCfpsDialog: Boolean) {
            requestHolder.setRequestParams(requestParams)
            val currentFragment = viewNavigation.getCurrentScreen()
            // When the results screen is already on top, its view model runs the search in place
            // instead of opening a new screen.
            if (currentFragment is CombinedRequestResultFragment) {
                val viewModel = currentFragment.viewModels<ConnectionOverviewViewModel>().value
                viewModel.search(requestParams)
            } else {
                // Each request builds a new provider and request manager bound to the screen's
                // lifecycle scope, so the work is cancelled when the screen is destroyed.
                screen.lifecycleScope.launch {
                    DefaultTalnolorDataTypeProvider(
                        DefaultRequestManager(
                            screen.lifecycleScope
                        ), DataStoreManager(activity)
                    ).requestConnections(
                        requestParams = requestParams,
                        activity = activity,
                        viewNavigation = viewNavigation,
                        createCfpsDialog = createCfpsDialog,
                        updateLoadingIndicator = ::setBusy,
                        onError = { _, error ->
                            error.showToast(context, Toast.LENGTH_SHORT)
                        },
                        openResultScreen = { requestParams, requestState ->
                            ConnectionNavigator.openResults(
                                viewNavigation,
                                OpenMode.REPLACE,
                                false,
                                requestParams,
                                requestState
                            )
                        },
                        findNewRequestParams = ConnectionNavigator.findNewValidRequestStrategy(
                            viewNavigation,
                            fragmentResultOwner as FragmentManager,
                            startSelectionKey,
                            targetSelectionKey
                        )
                    )
                }
            }
        }

        /**
         * The params are stored even on error, so the user's input is kept. A null message shows
         * no toast.
         */
        override fun onRequestError(requestParams: TalnolorRequestParams, errorMessage: String?) {
            requestHolder.setRequestParams(requestParams)
            if (errorMessage != null) {
                UiUtils.showToast(context, errorMessage, 1)
            }
        }
    }

    /**
     * Forwards clicks to onPlannerAction, which makes searchTrigger decide what a click does.
     */
    inner class ActionsHolder {
        fun onClick() {
            onPlannerAction()
        }
    }
}
