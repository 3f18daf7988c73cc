/*
 * Hosts the map-based connection planner: it holds a MapPlannerRequest, wires a
 * ConnectionRequestScreen to the map, and opens or resets the planner flyout. A configuration
 * arrives through applyConfiguration, or through the fragment arguments as JSON, and is applied at
 * once only when both the view is STARTED and requestActions exists. Otherwise hasPendingRequest
 * defers it, and whichever of onStart or setupMapObservers finds both conditions met applies it.
 * The trip search button fades out while the planner flyout opens and fades back in for other
 * flyout content. Each shown flyout also sets the map's bottom padding from its measured height.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.map.viewmodel.StationSetterListener
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.flyout.Flyout
import de.talnolor.maps.flyout.FlyoutView
import de.talnolor.tracking.Webbug
import de.talnolor.utils.Dimension
import de.talnolor.utils.ViewUtils
import kotlinx.serialization.json.Json

class MapPlannerFragment : MapScreenFragment(), MapPlannerLauncher {

    private lateinit var headerViewModel: ConnectionRequestViewModel
    private lateinit var requestActions: ConnectionRequestScreen
    /**
     * Shared by the apply, update and reset methods; several of its fields are one-shot flags that
     * those methods clear after acting on them.
     */
    private lateinit var plannerConfiguration: MapPlannerRequest
    private var tripSearchButton: View? = null
    /**
     * Set whenever a configuration could not be applied yet; cleared just before the deferred
     * apply runs, so it runs once.
     */
    private var hasPendingRequest: Boolean = false

    override fun getConnectionSearch(): ConnectionSearch {
        return ConnectionSearch
    }

    override fun applyConfiguration(configuration: ScreenConfiguration) {
        // Any other configuration type is rebuilt as a planner request from its key, title and
        // icon only.
        val request = configuration as? MapPlannerRequest
        plannerConfiguration = request ?: MapPlannerRequest(
            configuration.getKey(),
            configuration.getTitle(),
            configuration.getIcon(),
        )

        if (view != null && viewLifecycleOwner.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            applyPlannerConfiguration()
        } else {
            hasPendingRequest = true
        }
    }

    override fun getScreenInfo(): ScreenInfo? {
        return ScreenInfo(ScreenType.CONNECTION_REQUEST, 0)
    }

    override fun onPermissionsResult(result: Map<String, Boolean>) {
        super.onPermissionsResult(result)
        requestActions.positionSearch?.currentPositionResolver?.onPermissionStateChange(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val newViewModel = ConnectionRequestViewModel(requireContext())
        newViewModel.embeddedInMap = true
        headerViewModel = newViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when applyConfiguration already ran before creation; otherwise the arguments
        // must carry the JSON or creation fails.
        if (!this::plannerConfiguration.isInitialized) {
            val configJsonString = arguments?.getString("PlannerScreen.configuration")
                ?: throw IllegalStateException("Setup must be called first!")

            plannerConfiguration = Json.decodeFromString(
                MapPlannerRequest.serializer(),
                configJsonString,
            )
            hasPendingRequest = true
        }
    }

    override fun onStart() {
        super.onStart()
        // requestActions is only created in setupMapObservers, so before that the request stays
        // pending for setupMapObservers to apply.
        if (hasPendingRequest && this::requestActions.isInitialized) {
            hasPendingRequest = false
            applyPlannerConfiguration()
        }
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "mapplanner")
    }

    override fun handleBackPress(): Boolean {
        if (this::requestActions.isInitialized) {
            requestActions.onBackPressed()
        }
        return super.handleBackPress()
    }

    override fun attachFlyoutListeners(mapConfiguration: MapConfiguration, flyout: Flyout) {
        // The flag defaults to true when the key is absent, and the state is set before super
        // attaches the listeners.
        if (MainConfig.instance.getBoolean("MAP_PLANNER_USE_SIMPLIFIED_FLYOUT", true)) {
            mapViewModel.setFlyoutState(
                FlyoutState(FlyoutContent.Simplified),
            )
        }
        super.attachFlyoutListeners(mapConfiguration, flyout)
    }

    override fun setupMapObservers(mapConfiguration: MapConfiguration) {
        super.setupMapObservers(mapConfiguration)

        requestActions = ConnectionRequestScreen(
            headerViewModel,
            this,
            parentFragmentManager,
            if (mapConfiguration.isTripSearchEnabled()) {
                // With trip search enabled the search starts only on request; otherwise it starts
                // on its own.
                MainConfig.SearchTrigger.MANUAL_ONLY
            } else {
                MainConfig.SearchTrigger.AUTOMATIC_START
            },
            requireActivity(),
            ViewNavigationProvider.provideTalnolorViewNavigation(this),
            "MapPlanner",
        )

        val tripSearchButton = getMapRootView().findViewById<View>(R.id.button_map_trip_search)
        this.tripSearchButton = tripSearchButton
        if (tripSearchButton != null) {
            // The button starts hidden (alpha 0) only when a planner flyout is present and not
            // CLOSED.
            tripSearchButton.setAlpha(if (flyout?.getState() != Flyout.State.CLOSED && flyout?.getFlyoutView() is MapPlannerFlyout) 0f else 1f)
        }

        mapViewModel.trackLive.observe(
            viewLifecycleOwner,
            FunctionObserver(TrackLiveCallback(1, this)),
        )
        mapViewModel.stationSetterListener = StationSetterListener(BackStationCallback(this))
        if (hasPendingRequest && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            hasPendingRequest = false
            applyPlannerConfiguration()
        }
    }

    override fun createConnectionHistoryFlyout(): FlyoutView {
        return ConnectionHistoryFlyout(
            requireActivity(),
            ViewNavigationProvider.provideTalnolorViewNavigation(this),
            PlannerCallback(1, this),
            PlannerFlyoutCallback(1, this),
        )
    }

    override fun createMapPlannerFlyout(): FlyoutView {
        // Reads the lateinit requestActions, so it must run after setupMapObservers or the access
        // throws.
        return MapPlannerFlyout(requireContext(), headerViewModel)
            .apply {
                requestActions = this@MapPlannerFragment.requestActions
                editListener = BranchAction(2, this@MapPlannerFragment)
                layoutChangeListener = FlyoutLayoutChangeListenerHolder(this, this@MapPlannerFragment)
            }
    }

    override fun showFlyout(state: FlyoutState?) {
        super.showFlyout(state)
        // The 150 ms delay lets a closing planner flyout get out of the way before the button
        // fades in again.
        if (state != null && state.content !is FlyoutContent.MapPlanner) {
            val tripSearchButton = tripSearchButton
            tripSearchButton?.postDelayed(
                ButtonFadeInRunnable(tripSearchButton),
                150L,
            )
        }
        val flyout = flyout
        if (flyout != null) {
            val flyoutView = flyout.getFlyoutView()
            if (flyoutView != null) {
                // Added on each call; the listener removes itself after its first layout, so each
                // one acts once.
                flyoutView.getView().addOnLayoutChangeListener(
                    FlyoutLayoutChangeListener(flyoutView, this@MapPlannerFragment),
                )
            }
        }
    }

    override fun openNavigation() {
        Webbug.trackEvent("show-mapplanner-pressed")
        val selectionSource = mapViewModel.selectionSource.value
        // Clearing a selected map item first leaves room for the planner flyout.
        if (selectionSource != null) {
            mapViewModel.select(null)
        }
        updateTripSearchButton()
    }

    fun updateTripSearchButton() {
        // With the history flyout shown nothing is opened; only a pending triggerSearch is
        // consumed.
        if (flyout?.getFlyoutView() is ConnectionHistoryFlyout) {
            if (plannerConfiguration.triggerSearch) {
                resetPlannerState()
            }
            return
        }

        tripSearchButton?.let { ViewUtils.fadeOut(it) }

        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Checked after 130 ms, once the button fade-out has started, so that the planner
                // is opened only if it is not already open; an open planner just consumes a
                // pending search.
                if (flyout?.getState() == Flyout.State.CLOSED ||
                    flyout?.getFlyoutView() !is MapPlannerFlyout
                ) {
                    mapViewModel.showFlyout(FlyoutContent.MapPlanner)
                } else if (plannerConfiguration.triggerSearch) {
                    resetPlannerState()
                }
            },
            130,
        )
    }

    fun resetPlannerState() {
        // searchTrigger is put back after onPlannerAction, and triggerSearch is cleared so the
        // request searches only once.
        val savedTrigger = requestActions.searchTrigger
        requestActions.onPlannerAction()
        plannerConfiguration.triggerSearch = false
        requestActions.searchTrigger = savedTrigger
    }

    fun applyPlannerConfiguration() {
        val visibleScreen = plannerConfiguration.focusedInput

        // A null or -1 focusedInput leaves the current focus unchanged.
        if (visibleScreen != null && visibleScreen != -1) {
            requestActions.locationState.focusedField = visibleScreen
            requestActions.updateButtonStates()
        }

        if (plannerConfiguration.triggerSearch) {
            requestActions.searchTrigger = MainConfig.SearchTrigger.ANY_INPUT
            updateTripSearchButton()
        }

        // With triggerSearch the button update has already run above, so it is not repeated at the
        // end.
        var shouldUpdateTripSearchButton = !plannerConfiguration.triggerSearch

        if (plannerConfiguration.selectedLocation != null) {
            mapViewModel.select(
                plannerConfiguration.selectedLocation,
                true,
                plannerConfiguration.zoomToSelection,
            )
            // Cleared so the same location is not selected again on a later apply.
            plannerConfiguration.selectedLocation = null
            shouldUpdateTripSearchButton = false
        } else {
            // Example: triggerSearch false, no selectedLocation and showPlanner true ends in one
            // updateTripSearchButton call, after which showPlanner is false.
            if (!plannerConfiguration.showPlanner) {
                shouldUpdateTripSearchButton = false
            }
            val zoomPosition = plannerConfiguration.zoomPosition
            if (zoomPosition != null) {
                mapViewModel.zoomToBuilder(zoomPosition)
            }
        }

        if (shouldUpdateTripSearchButton) {
            updateTripSearchButton()
            plannerConfiguration.showPlanner = false
        }
    }

    class FlyoutLayoutChangeListener(private val flyout: FlyoutView, private val fragment: MapPlannerFragment) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            val flyoutView = view
            flyoutView.removeOnLayoutChangeListener(this)
            // Bottom padding is flyout height plus the medium margin plus the footer height, which
            // is 0 without a footer; e.g. 300 px and 40 px give 340 px plus the margin. Left, top
            // and right keep their current values, and nothing changes while no padding is known
            // yet.
            val plus = Dimension.FromPx(flyoutView.measuredHeight).plus(Dimension.FromResource(R.dimen.haf_medium))
                .plus(
                    Dimension.FromPx(
                        flyout.getFooterView()?.measuredHeight ?: 0,
                    ),
                )
            val it = fragment.mapViewModel.mapPaddingSourceData.value
            if (it != null) {
                fragment.mapViewModel.setMapPadding(
                    it.getLeft(),
                    it.getTop(),
                    it.getRight(),
                    plus,
                )
            }
        }
    }
}
