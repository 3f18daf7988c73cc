/*
 * Hosts the connection request (trip planner) screen, either on its own or as a header above
 * results. onCreate reads the fragment arguments and builds the view model and the
 * ConnectionRequestScreen actions object, which handles search, input clearing and history
 * loading. onCreateView picks and inflates a layout, then wires the header, favorite drag and
 * drop, the take-me-there bar, the history tabs and the smart review view to those two objects.
 * viewModel and actions are set in onCreate, and every later callback uses them. The action scope
 * string is kept across recreation through the saved state.
 */
package talnolor

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.data.history.History
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.reviews.view.SmartReviewView
import de.talnolor.tracking.Webbug
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.planner.view.ConnectionRequestHeaderView
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.observeEvent

open class ConnectionRequestFragment : BaseFragment() {
    /**
     * Lateinit because applyScreenConfiguration can run before any view exists; it checks
     * isInitialized before refreshing views.
     */
    lateinit var rootView: ViewGroup
    /**
     * Read from REQUEST_COMPACT_STYLE in onCreate; in onCreateView it chooses the compact theme
     * overlay and compact layout.
     */
    var compactStyle: Boolean = false
    var expandingMap: Boolean = false
    /**
     * Nullable because findViewById returns null when the chosen layout has no
     * drag_and_drop_container; its listener is cleared in onDestroyView.
     */
    var dragAndDropLayout: DragAndDropLayout? = null
    var requestHelper: MapFragmentHolder? = null
    /**
     * Set only when the history view stub is inflated, so onResume tracks a tab only in that case.
     */
    var historyController: HistoryTabsPicker? = null
    var clearInputItem: MenuAction? = null
    var myTrainActionItem: MenuAction? = null
    lateinit var viewModel: ConnectionRequestViewModel
    lateinit var actions: ConnectionRequestScreen
    /**
     * Last tab sent to tracking, so repeated calls for the same tab are dropped; onStop resets it.
     */
    var lastTab: String? = null
    /**
     * True when the screen is embedded as a header in a result; it hides the map button, history
     * tabs and screen tracking.
     */
    var usedAsHeader = false
    override fun getNavigationAction() = ConnectionSearch

    /**
     * Defers the configuration through a lifecycle observer; if the fragment is already created
     * when this is called, the registry replays ON_CREATE and the observer runs at once.
     */
    fun applyScreenConfiguration(configuration: ScreenConfiguration) {
        // The configuration is applied once the screen has been created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Removing itself first makes the configuration apply only once.
                lifecycle.removeObserver(this)
                val optionIndex = configuration.optionIndex
                // Both null and -1 mean "keep the current option index".
                if (optionIndex != null && optionIndex != -1) {
                    actions.requestOptions.optionIndex = optionIndex
                    actions.applyRequestOptions()
                }
                // Views are refreshed only if onCreateView has already built them; otherwise
                // onCreateView's own refreshViews call shows the new options.
                if (this@ConnectionRequestFragment::rootView.isInitialized) {
                    AppUtils.runOnUiThread { actions.refreshViews() }
                }
                // The search starts after the options are applied, so it uses them.
                if (configuration.shouldStartSearch()) {
                    actions.startSearch(configuration.isSearchForced)
                }
            }
        })
    }

    override fun getTrackingScreen(): ScreenInfo = ScreenInfo(ScreenType.CONNECTION_REQUEST)

    override fun onPermissionsResult(map: Map<String, Boolean>) {
        actions.positionRequest?.currentPositionResolver?.onPermissionStateChange(map)
    }

    /**
     * For example, two calls with "A" track once; a call with "B" then tracks again.
     */
    fun trackTabDisplayed(tab: String) {
        if (tab == lastTab) {
            return
        }
        lastTab = tab
        Webbug.trackEvent("tripplanner-tab-displayed", Webbug.Property2("type", TrackingUtils.getTrackingParamForTab(tab)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCallback { FragmentUtils.showsDarkTheme(this) }
        val args = requireArguments()

        usedAsHeader = args.getBoolean(ARG_USED_AS_HEADER_IN_RESULT, false)
        // Defaults to MANUAL_ONLY when the argument is absent; valueOf throws if the stored string
        // is not an enum name.
        val searchTriggerType =
            MainConfig.SearchTrigger.valueOf(args.getString(ARG_SEARCH_TRIGGER, MainConfig.SearchTrigger.MANUAL_ONLY.name))

        viewModel = ConnectionRequestViewModel(requireContext())
        // The saved scope wins on recreation; otherwise the scope is built from the current
        // action, e.g. tag "a" and parameter "b" give "a.b", and "connections" is used when there
        // is no action.
        val actionScope = savedInstanceState?.getString(ARG_ACTION_SCOPE)
            ?: FragmentRequirements.of(this).currentAction?.let { currentAction ->
                "${currentAction.tag}.${FragmentRequirements.of(this).parameter}"
            } ?: "connections"
        actions = ConnectionRequestScreen(
            viewModel, this, requireActivity().supportFragmentManager,
            searchTriggerType,
            requireActivity(),
            FragmentRequirements.of(this),
            actionScope
        )
        // A planner launched to show the overview (a trip link) searches once, when first made.
        if (savedInstanceState == null && searchTriggerType == MainConfig.SearchTrigger.AUTOMATIC_START) actions.onPlannerAction()

        setTitle(R.string.haf_nav_title_planner)
        compactStyle = AppConfig.instance.getBoolean("REQUEST_COMPACT_STYLE", false)

        setHasOptionsMenu(true)

        // CONN_REQUEST_RESET_INPUT defaults to true, so the clear-input action is added unless the
        // config turns it off; the my-train action is added only when its flag is set.
        if (AppConfig.instance.getBoolean("CONN_REQUEST_RESET_INPUT", true)) {
            clearInputItem = addSimpleMenuAction(
                R.string.haf_action_clear_input,
                20
            ) { actions.clearInput() }.setShowAsActionIfRoom(false)
        }
        if (AppConfig.instance.getBoolean("MY_TRAIN_SHOW_USE_AS_DEPARTURE_ACTION_MENU", false)) {
            myTrainActionItem = addSimpleMenuAction(
                R.string.haf_action_my_train_as_departure,
                0
            ) { actions.useMyTrainAsDeparture() }
                .setShowAsActionIfRoom(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A header never uses the expanding map layout, whatever the config says.
        expandingMap = !usedAsHeader && AppConfig.instance.getBoolean("REQUEST_EXPANDING_MAP", false)
        val rootLayoutRes = if (expandingMap) {
            R.layout.haf_request_screen_root_expanding_map
        } else {
            // Compares the display height in pixels with a dimension threshold; screens shorter
            // than it get the scrolling root layout.
            val screenHeightIsSmall =
                resources.displayMetrics.heightPixels < resources.getDimensionPixelSize(R.dimen.haf_connection_request_scrolling_height_threshold)
            if (screenHeightIsSmall) {
                R.layout.haf_root_layout_scrolling
            } else {
                R.layout.haf_root_layout_non_scrolling
            }
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(
            rootLayoutRes,
            container,
            false
        ) as ViewGroup

        val screenContainer = rootView.findViewById<ViewGroup>(R.id.request_screen_container)

        // The compact style is forced onto the theme before inflating, so the inflated views
        // resolve the compact attributes.
        if (compactStyle) {
            requireContext().theme.applyStyle(R.style.HaConTheme_CompactStyle, true)
            inflater.inflate(R.layout.haf_screen_connection_request_compact, screenContainer, true)
        } else {
            inflater.inflate(R.layout.haf_screen_connection_request, screenContainer, true)
        }

        dragAndDropLayout = rootView.findViewById(R.id.drag_and_drop_container)

        // The header gets the view model and actions first; the map button is shown only when the
        // screen is not a header.
        val header = rootView.findViewById<ConnectionRequestHeaderView>(R.id.connection_request_header).apply {
            this.setViewModel(viewModel, viewLifecycleOwner)
            this.setActions(actions)
            viewModel.showMapButton.value = !usedAsHeader
            viewModel.requestIsUsedAsHeader = usedAsHeader
        }

        // START stops the parent from intercepting touches so a scrolling parent cannot take the
        // drag. DRAG only retargets when a FavoriteButton is dragged over a view that is not a
        // FavoriteButton. A DROP needs two FavoriteButtons and a type other than INVALID;
        // otherwise the failure is reported and false is returned.
        dragAndDropLayout?.let { it.setDragAndDropEventListener { type, from, to ->
            when(type) {
                DragAndDropLayout.DragAndDropEvent.START -> {rootView.parent.requestDisallowInterceptTouchEvent(true)
                    header.enterDragMode()}
                DragAndDropLayout.DragAndDropEvent.DRAG -> {
                    if (from !is FavoriteButton || to is FavoriteButton) {
                        false
                    } else {
                        header.setNewTargetView(to, FavoriteButton.isDeleteType(from.isDeleteType))
                    }
                }
                DragAndDropLayout.DragAndDropEvent.DROP -> {
                    if (from !is FavoriteButton || to !is FavoriteButton ||
                        FavoriteButton.getDragDropType(from, to) == FavoriteButton.DragDropType.INVALID
                    ) {
                        actions.onFavouriteUpdateFailed(false)
                        false
                    } else {
                        FavoriteHelper.dropAndRelocateFavorite(to, from)
                        true
                    }
                }
                // END leaves drag mode on the header whatever the drop result.
                DragAndDropLayout.DragAndDropEvent.END -> header.exitDiscreteDragMode()
                }
        } }

        // Take-me-there is shown when the feature is enabled and either the screen stands alone
        // with position ABOVE, or it is a header and TAKEMETHERE_BAR_IN_UNIFIED_PLANNER is true.
        val tmtEnabledForConnectionRequest =
            AppConfig.instance.isTakeMeThereEnabled() && (!usedAsHeader && AppConfig.instance.getTakeMeTherePosition() == MainConfig.TakeMeTherePosition.ABOVE || usedAsHeader && AppConfig.instance.getBoolean(
                "TAKEMETHERE_BAR_IN_UNIFIED_PLANNER",
                false
            ))
        val takeMeThereView = rootView.findViewById<TakeMeThereView>(R.id.list_take_me_there)
        val takeMeThereContainer = rootView.findViewById<View>(R.id.tmt_container)
        // The bar and its container are hidden or shown together, and a listener is attached only
        // when shown.
        takeMeThereView?.let { view ->
            ViewUtils.setVisible(view, tmtEnabledForConnectionRequest)
            ViewUtils.setVisible(takeMeThereContainer, tmtEnabledForConnectionRequest)

            if (tmtEnabledForConnectionRequest) {
                val takeMeThereProvider =
                    TakeMeThereProvider(
                        requireContext(),
                        FragmentRequirements.of(this@ConnectionRequestFragment),
                        this@ConnectionRequestFragment,
                        parentFragmentManager
                    )

                view.setListener(
                    takeMeThereProvider,
                    TakeMeThereResources(requireContext()),
                    "tripplanner"
                )
            }
        }
        // History tabs are built only if not disabled by argument, not in header use, and the
        // layout has the stub.
        if (!requireArguments().getBoolean(ARG_HISTORY_TABS_DISABLED, false) && !usedAsHeader) {
            val viewStub = rootView.findViewById<ViewStub>(R.id.viewstub_history)
            if (viewStub != null) {
                viewStub.inflate().findViewById<View>(R.id.tabhost_history)
                    .setTag(R.id.tag_expanding_map_trans_part, true)
                historyController = HistoryTabsPicker(this)
                // Scoped to the fragment, so this view model outlives view recreation while the
                // observers below are tied to the view lifecycle.
                val vm = ViewModelProvider(this)[HistoryViewModel::class.java]
                vm.noHistoryTabSelectedEvent.observeEvent(viewLifecycleOwner, ::trackTabDisplayed)
                val takeMeThereProvider =
                    TakeMeThereProvider(
                        requireContext(),
                        FragmentRequirements.of(this@ConnectionRequestFragment),
                        viewLifecycleOwner,
                        parentFragmentManager
                    )
                vm.takemethereClickedEvent.observeEvent(viewLifecycleOwner) { requestFailed ->
                    takeMeThereProvider.onTakeMeThereClicked(requestFailed)
                }
                // The history entry at the position is looked up only when an intent is present;
                // each intent the returned LiveData emits is started.
                vm.viewConnectionsEvent.observeEvent(viewLifecycleOwner) { (intent, position) ->
                    intent?.let { i ->
                        HistoryViewModel.getHistory(position)
                    }?.let { h ->
                        actions.loadConnectionFromHistory(h, intent).observe(viewLifecycleOwner, Observer {
                            startActivity(it)
                        })
                    }
                }
                // When the location is not shown "up" or the request failed, the planner title is
                // used; the event is marked consumed before the activity starts.
                vm.viewLocationEvent.observeEvent(viewLifecycleOwner) { (isUp, intent, requestFailed) ->
                    if (!isUp || requestFailed) {
                        intent.resId = R.string.haf_nav_title_planner
                    }

                    intent.hasBottomNavigation = true
                    vm.onViewLocationConsumed(isUp)
                    startActivity(intent)
                }
                vm.requestSelectedEvent.observeEvent(viewLifecycleOwner) { request ->
                    actions.loadRequest(request)
                }

                // The non-null assertion holds because the controller is assigned a few lines
                // above.
                historyController!!.bind(
                    viewLifecycleOwner,
                    rootView, R.id.tabhost_history, requireActivity(),
                    (actions), actions.historySelectionListener
                )

                historyController!!.observeActivityStarts(viewLifecycleOwner, this::startActivity)
            }
        }

        // We need this check, if the SmartReviews show be a view rather than a dialog.
        rootView.findViewById<SmartReviewView>(R.id.view_smartreview)?.apply {
            // The inline view shows only when reviews are not shown as a dialog, the Play Store is
            // available, the database exists, the trigger policy is satisfied and state is not 8.
            val smartReviewsAsDialog = AppConfig.instance.getBoolean("SMARTREVIEW_AS_DIALOG", false)
            var visibility = View.GONE
            if (!smartReviewsAsDialog) {
                val manager = reviewManager
                if (AppUtils.isPlayStoreAvailable(manager.context)) {
                    val database: SQLiteDatabase? = manager.database
                    if (database != null && manager.triggerPolicy.isSatisfied(database) && state != 8) {
                        visibility = View.VISIBLE
                    }
                }
            }
            setVisibility(visibility)

            // The display is tracked only if the view starts out visible; later changes go through
            // the listener below.
            if (getVisibility() == View.VISIBLE) {
                Webbug.trackEvent("smartratings-displayed")
            }

            setStateChangedListener { visible ->
                setVisibility(if (visible) View.VISIBLE else View.GONE)
            }
        }

        // Runs after all wiring so the views show the current request state right away.
        actions.refreshViews()

        // Only a true value opens the map; false is ignored here.
        viewModel.mapVisibility.observe(viewLifecycleOwner) {
            if (it) {
                FragmentManagerExtensions.openMap(requireActivity().supportFragmentManager, MapViewModel.MapSettings(navigateAfterSelection = true))
            }
        }
        GeolocationControl.currentBestTrackingLocationMatch.observe(viewLifecycleOwner) {
            viewModel.receiveCurrentLocation(it)
        }
        History.getLocationHistory().liveItems.observe(viewLifecycleOwner) {
            viewModel.pushHistory(it)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener captures the header and root view, so it is removed once the view is
        // destroyed.
        dragAndDropLayout?.setDragAndDropEventListener(null)
    }

    override fun onResume() {
        super.onResume()
        if (!usedAsHeader) {
            // Screen tracking happens only when the planner stands alone.
            Webbug.trackScreen(requireActivity(), "tripplanner-main")
        }
        // Because onStop cleared lastTab, the selected tab is tracked again each time the screen
        // comes back.
        historyController?.selectedTab?.let { trackTabDisplayed(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guards against saving before onCreate has set actions.
        if (::actions.isInitialized) {
            outState.putString(ARG_ACTION_SCOPE, actions.scope)
        }
    }

    override fun onStop() {
        super.onStop()
        lastTab = null
    }

    companion object {
        private const val ARG_SEARCH_TRIGGER = "ConnectionRequestScreen.ARG_SEARCH_TRIGGER"
        private const val ARG_HISTORY_TABS_DISABLED = "ConnectionRequestScreen.ARG_HISTORY_TABS_DISABLED"
        private const val ARG_USED_AS_HEADER_IN_RESULT = "ConnectionRequestScreen.ARG_USED_AS_HEADER_IN_RESULT"
        private const val ARG_ACTION_SCOPE = "ConnectionRequestScreen.ARG_ACTION_SCOPE"

        /**
         * The action scope is not set here; it comes from the current action or the saved state.
         */
        @JvmStatic
        fun newInstance(
            searchTriggerType: MainConfig.SearchTrigger,
            disableHistoryTabs: Boolean,
            isUsedAsHeader: Boolean,
        ) = ConnectionRequestFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SEARCH_TRIGGER, searchTriggerType.name)
                putBoolean(ARG_HISTORY_TABS_DISABLED, disableHistoryTabs)
                putBoolean(ARG_USED_AS_HEADER_IN_RESULT, isUsedAsHeader)
            }
        }
    }
}
