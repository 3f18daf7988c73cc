/*
 * A station board request screen: it builds the input layout, connects its buttons to listener
 * objects, binds views to a UI state object and starts a station request on a background thread.
 * The setup order matters: onAttach creates the UI state and registers one results handler for
 * three fragment result keys, onCreate creates the view model, the location proxy and the tab
 * picker, and onCreateView then dereferences those with `!!`. startRequest hands the current
 * request parameters to a runnable on a new thread. Its callback either shows an error toast or
 * opens the result view and records the parameters in the settings, the history and tracking.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.history.History
import de.talnolor.map.viewmodel.updateValue
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.DateTimeButton
import de.talnolor.ui.view.OnlineOfflineSearchButton
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import androidx.lifecycle.asFlow
import kotlinx.coroutines.launch

/**
 * Request screen of the station board: input of the station and the request options.
 */
open class StationTableRequestFragment : BindingFragment() {
    /**
     * Created in onCreate and used with `!!` in onCreateView, so a view must not be created before
     * onCreate has run.
     */
    private var tabs: StationTablePicker? = null
    private var mapController: MapFragmentHolder? = null
    /**
     * Non-null only after setupMap chose the expanding map; removeMapFragment does nothing while
     * this is null.
     */
    private var mapPicker: MapSheetController? = null
    private var currentPositionResolver: CurrentPositionResolver? = null
    /**
     * Created in onAttach, before any view exists, because onCreateView and its bindings
     * dereference it with `!!`.
     */
    private var uiState: StationRequestUiState? = null

    private lateinit var viewModel: StationRequestViewModel
    private var rootView: ViewGroup? = null
    /**
     * Shared settings object; its requestParams are cast to StationRequestParams wherever they are
     * read, here and in the location proxy.
     */
    private val settings: ProductFilterSettings = ProductFilterSettings.INSTANCE
    private var stationInput: TextView? = null
    private var nearbyButton: ImageButton? = null
    private var currentPositionButton: ImageButton? = null
    private var nowButton: TextView? = null
    private var optionsButton: Button? = null
    private var directionButton: Button? = null
    private var dateTimeButton: DateTimeButton? = null
    private var optionDescription: OptionDescriptionView? = null
    private var searchButton: OnlineOfflineSearchButton? = null
    /**
     * Last tab key sent to tracking; trackTab skips a key equal to it, and onStop clears it so the
     * tab is reported again after the screen returns.
     */
    private var lastTab: String? = null
    private var locationPermissionChecker: LocationPermissionChecker? = null

    // variables for showing the map on demand
    private val expandingMap: Boolean =
        AppSettings.instance.getBoolean("STATIONTABLE_REQUEST_EXPANDING_MAP", false)

    /**
     * Assigned in onCreate and handed to the tab picker in onCreateView, so it must not be read
     * earlier.
     */
    lateinit var stationRequester: StationTableLocationProxy

    /**
     * Constructed disabled (`false`), so it ignores back presses until isEnabled is set to true;
     * while enabled, back collapses the map rather than leaving the screen.
     */
    private val backCallback = object : androidx.activity.OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            mapController?.let { it.mapViewModel.setExpanded(false) }
        }
    }

    override fun getTrackingScreen(): ScreenInfo {
        return ScreenInfo(ScreenType.DEPARTURE_REQUEST)
    }

    /**
     * Forwards permission results to the resolver; nothing happens while no resolver is set.
     */
    override fun onPermissionsResult(results: Map<String, Boolean>) {
        currentPositionResolver?.onPermissionStateChange(results)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        uiState = StationRequestUiState(settings.uiSettings)

        // One StationLocationResults instance serves all three result keys, so location, direction
        // and nearby-location picks from other screens all arrive in the same handler, bound to
        // this fragment's lifecycle.
        val locationResults = StationLocationResults(this@StationTableRequestFragment)
        parentFragmentManager.setFragmentResultListener(
            "stationBoardLocation",
            this@StationTableRequestFragment,
            locationResults
        )
        parentFragmentManager.setFragmentResultListener(
            "stationBoardDirection",
            this@StationTableRequestFragment,
            locationResults
        )
        parentFragmentManager.setFragmentResultListener(
            "StationTableLocationProxyNearbyLocation",
            this@StationTableRequestFragment,
            locationResults
        )
        locationPermissionChecker = LocationPermissionChecker(requireContext())
        setHasOptionsMenu(true)
        // Registered with this fragment as lifecycle owner, so AndroidX removes the callback when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this@StationTableRequestFragment,
            backCallback)

        // Add Menu Item if wanted
        if (AppSettings.instance.getBoolean("STATIONTABLE_REQUEST_RESET_INPUT", true)) {
            // Added only when the setting is true, which is also its default when the key is
            // missing.
            addSimpleMenuAction(R.string.haf_action_clear_input,
                5,
                ClearInputAction(this)).setShowAsActionIfRoom(false)
        }
        setTitle(R.string.haf_nav_title_timetable)

        // Refresh the map whenever the network map changes
        val mapRefreshFlow = if (MainConfig.instance.hasNetworkMap()) {
            NetworkMapSource.getGroups(requireContext()).asFlow().map { NetworkMapUpdate.CHANGED }
        } else {
            flowOf(NetworkMapUpdate.NONE)
        }

        // asLiveData collects the flow only while the observer is active; it is observed with the
        // fragment's lifecycle, not the view's, so it also runs while no view exists.
        mapRefreshFlow.asLiveData()
            .observe(this@StationTableRequestFragment, MapRefreshObserver(this@StationTableRequestFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the view.
        viewModel =
            ViewModelProvider(this)[StationRequestViewModel::class.java]
        val navigation = FragmentUtils.getNavigation(this)
        // The proxy gets a getter lambda rather than a snapshot, so each read sees the current
        // request parameters, and it writes changes back through updateRequestParams.
        stationRequester = StationTableLocationProxy(
            this, navigation, { settings.requestParams as StationRequestParams }, settings::updateRequestParams
        )
        tabs = StationTablePicker(this@StationTableRequestFragment, TablePickerListener(this@StationTableRequestFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The expanding-map setting wins; otherwise a display lower than the threshold dimension
        // gets the scrolling root. For example, a 540-pixel-high display against a 600-pixel
        // threshold picks the scrolling layout, and a 700-pixel one picks the non-scrolling
        // layout.
        val layoutResource: Int = if (expandingMap) {
            // expanding map-view
            R.layout.haf_screen_stationtable_request_root_expanding_map
        } else {
            if (resources.displayMetrics.heightPixels < resources.getDimensionPixelSize(R.dimen.haf_station_table_request_scrolling_height_threshold)) {
                R.layout.haf_root_layout_scrolling
            } else {
                R.layout.haf_root_layout_non_scrolling
            }
        }

        rootView =
            inflater.inflate(layoutResource, container, false) as ViewGroup
        // Each root variant must contain this container, because the request form is inflated into
        // it with attachToRoot set to true.
        val requestScreenContainer =
            rootView!!.findViewById<ViewGroup>(R.id.request_screen_container)

        if (uiState!!.compactLayout) {
            // The compact style is forced onto the context's theme before inflating, so the
            // compact layout resolves its attributes against it.
            requireContext().theme.applyStyle(R.style.HaConTheme_CompactStyle, true)
            inflater.inflate(
                R.layout.haf_screen_stationtable_request_compact, requestScreenContainer, true
            )
        } else {
            inflater.inflate(
                R.layout.haf_screen_stationtable_request, requestScreenContainer, true
            )
        }

        //Text input station
        stationInput = rootView!!.findViewById(R.id.input_station)

        // Nearby button
        nearbyButton =
            rootView!!.findViewById(R.id.button_nearby_locations)
        GraphicUtils.invalidateVectorCache(nearbyButton)

        currentPositionButton =
            rootView!!.findViewById(R.id.button_current_position)
        GraphicUtils.invalidateVectorCache(currentPositionButton)

        // Exactly one of the two buttons is made visible here: the current-position button in
        // multi-departure mode, the nearby button otherwise; the other keeps the visibility given
        // in the layout.
        if (AppSettings.instance.isMultiDeparture()) {
            currentPositionButton?.visibility = View.VISIBLE
        } else {
            nearbyButton?.visibility = View.VISIBLE
        }

        //Button now
        dateTimeButton = rootView!!.findViewById(R.id.button_datetime)
        nowButton = rootView!!.findViewById(R.id.button_now)

        // When the layout has no options stub, both optionsButton and directionButton stay null
        // and all later option handling is skipped.
        val optionsButtonStub =
            rootView!!.findViewById<ViewStub>(R.id.button_options)

        // Button options
        if (optionsButtonStub != null) {
            // In direction-only mode optionsButton and directionButton refer to the same toggle
            // view, so that view later receives the same click listener twice.
            if (AppSettings.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY", false)) {
                optionsButtonStub.layoutResource = R.layout.haf_view_togglebutton_options
                optionsButton = optionsButtonStub.inflate().findViewById(R.id.button_options)
                directionButton = optionsButton as Button
                (directionButton as Button).setText(R.string.haf_title_stationlist_direction)
            } else {
                optionsButtonStub.layoutResource = R.layout.haf_view_imagebutton_options
                // The inflated stub root is cast directly, so the image-button options layout must
                // have a Button as its root.
                optionsButton = optionsButtonStub.inflate() as Button
            }
        }

        //Button search
        searchButton = rootView!!.findViewById(R.id.button_search)
        optionDescription =
            rootView!!.findViewById(R.id.options_description)

        // Hide option description if the configuration disables it
        if (optionDescription != null) {
            // The description is hidden when showing it is off, which is the default, or when
            // request options are disabled.
            if (!AppSettings.instance.getBoolean(
                    "REQUEST_SHOW_OPTION_DESCRIPTION",
                    false
                ) || AppSettings.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS",
                    false)) {
                optionDescription!!.visibility = View.GONE
            }
        }

        // Outside direction-only mode the reset button is hidden, if the description view exists.
        if (!AppSettings.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY",
                false)) {
            optionDescription?.setResetButtonVisibility(View.GONE)
        }

        // The direction button is shown unless options are disabled; the plain options button is
        // only ever hidden here and otherwise keeps its layout visibility.
        if (directionButton != null) {
            if (!AppSettings.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS",
                    false)) {
                directionButton!!.visibility = View.VISIBLE
            } else {
                directionButton!!.visibility = View.GONE
            }
        } else if (optionsButton != null) {
            if (AppSettings.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS",
                    false)) {
                optionsButton!!.visibility = View.GONE
            }
        }
        // The spacer is visible exactly when request options are disabled, taking the place of the
        // hidden option controls.
        ViewUtils.setVisible(rootView!!.findViewById(R.id.spacer),
            AppSettings.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS",
                false))

        // Arrange onClick-Listeners
        searchButton!!.setOnSearchListener { offline -> startRequest(offline) }
        stationInput?.setOnClickListener(StationInputClickListener(this))
        nearbyButton?.setOnClickListener(NearbyClickListener(this))
        currentPositionButton?.setOnClickListener(CurrentPositionClickListener(this, 1))
        nowButton?.setOnClickListener(NowClickListener(this, 1))
        dateTimeButton?.setOnClickListener(DateTimeClickListener(this, AppSettings.instance))
        // One listener instance is shared by the options button, the direction button and the
        // description view.
        val optionsClickListener = OptionsClickListener(this)
        optionsButton?.setOnClickListener(optionsClickListener)
        directionButton?.setOnClickListener(optionsClickListener)
        if (optionDescription != null) {
            optionDescription!!.setOnClickListener(optionsClickListener)
            optionDescription!!.setResetClickListener(ResetClickListener(this))
            optionDescription!!.setOnSwipeListener(SwipeListener(this))
        }

        /**
         * viewModel observers.
         */
        viewModel.historyEvent.observeEvent(viewLifecycleOwner, observer = HistoryEventObserver(this))

        //Tabs
        val viewStub = rootView!!.findViewById<ViewStub>(R.id.viewstub_history)
        // The history tab host exists only in layouts with this stub; it is tagged so that the
        // expanding-map handling can recognize it.
        if (viewStub != null) {
            val viewStubView = viewStub.inflate().findViewById<View>(R.id.tabhost_history)
            viewStubView.setTag(R.id.tag_expanding_map_trans_part, true)
        }

        // Tab keys from the arguments take precedence; otherwise the configured list is used, with
        // an empty string as its default.
        val tabKeys =
            arguments?.getStringArray("ARG_TABS_KEYS") ?: AppSettings.instance.getStringList("STATIONTABLE_HISTORY_TABS",
                "")

        // The tabs are built into tabhost_history, which the inflated stub supplies.
        tabs!!.buildTabs(viewLifecycleOwner, rootView!!, R.id.tabhost_history, requireActivity(),
            requireActivity().supportFragmentManager, stationRequester, tabKeys)
        tabs!!.observeTab(viewLifecycleOwner, TabChangeObserver(this@StationTableRequestFragment))

        // Runs after the tabs are built, because setupMap reads the selected tab key.
        setupMap()

        stationInput!!.setHint(if (AppSettings.instance.isMultiDeparture()) R.string.haf_hint_station_multi_departure else R.string.haf_hint_station)
        stationInput!!.setSelected(true)

        // The bindings use the view lifecycle owner, so they stop when the view is destroyed and
        // are recreated with the next view.
        bindEnabled(stationInput!!, uiState!!.inputEnabled)
        stationInput?.let { BindingUtils.bindFocussed(it, viewLifecycleOwner, uiState!!.stationFocused) }
        nearbyButton?.let { BindingUtils.bindFocussed(it, viewLifecycleOwner, uiState!!.nearbyFocused) }
        stationInput?.let {
            BindingUtils.bindContentDescription(it, viewLifecycleOwner, uiState!!.stationContentDescription)
        }

        bindVisibleOrGone(nowButton, uiState!!.nowVisible)
        if (optionDescription != null) {
            if (AppSettings.instance.getBoolean(
                    "REQUEST_SHOW_OPTION_DESCRIPTION",
                    false
                ) || AppSettings.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY",
                    false)) {
                // The description is bound and observed when either the show-description setting
                // or direction-only mode is on.
                bindVisibleOrGone(optionDescription, uiState!!.optionDescriptionVisible)
                uiState!!.optionDescription.observe(viewLifecycleOwner, OptionDescriptionObserver(this@StationTableRequestFragment))
            }
        }
        if (optionsButton != null) {
            uiState!!.options.observe(viewLifecycleOwner, OptionsObserver(this@StationTableRequestFragment))
        }
        // Each new station text from the UI state overwrites whatever the input field shows.
        uiState!!.stationText.observe(viewLifecycleOwner) { stationInput!!.text = it }
        dateTimeButton?.let {
            BindingUtils.bindContentDescription(it, viewLifecycleOwner, uiState!!.dateTimeContentDescription)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the child map fragment together with the view; this only has an effect when a map
        // picker was set up.
        removeMapFragment()
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "stationboard-main")

        // Reports the selected tab on each resume; trackTab filters out a key equal to the last
        // one reported.
        tabs?.selectedTabKey()?.let { trackTab(it) }

        // Both location buttons are enabled again on every resume.
        nearbyButton?.isEnabled = true
        currentPositionButton?.isEnabled = true

        //start immediately if there are start parameters
        arguments?.let {
            // The flag is removed before the request starts, so a later resume with the same
            // arguments does not search again; setArguments follows the same path when the screen
            // is already resumed.
            if (it.getBoolean("ARG_STATION_TABLE_START_SEARCH", false)) {
                it.remove("ARG_STATION_TABLE_START_SEARCH")
                startRequest(it.getBoolean("ARG_STATION_TABLE_OFFLINE", false))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // If the current position is the selected station, trigger a location request for it
        val from = (settings.requestParams as StationRequestParams).station
        // When the chosen station is the current position, a warm-up location request is started
        // as the screen becomes visible, before any search needs the position.
        if (from?.type == LocationType.CURRENT_POS) {
            val locationService =
                LocationServiceFactory.getLocationService(requireContext())
            locationService.requestLocation(LocationRequestConfig(de.talnolor.positioning.PositionWarmUp))
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing lastTab lets the next onResume report the tab again; any pending position
        // resolution is cancelled.
        lastTab = null
        currentPositionResolver?.cancel()
    }

    fun removeMapFragment() {
        if (mapPicker != null) {
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentById(R.id.container_map)
            if (fragment != null) {
                // commitAllowingStateLoss does not throw when the activity state has already been
                // saved, which can be the case when this runs from onDestroyView.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Setup the map fragment that is shown (if wanted)
     */
    fun setupMap() {
        val containerMap = rootView?.findViewById<View?>(R.id.container_map)
        if (containerMap == null) {
            // there's no map to setup.
            return
        }
        // The map is attached only when the selected tab key is "map" and the expanding map is
        // enabled; in every other case an existing map fragment is removed.
        if ("map" == tabs!!.selectedTabKey() && expandingMap) {
            val requestScreenContainer = rootView!!.findViewById<View>(R.id.request_screen_container)
            mapPicker = MapSheetController(
                this@StationTableRequestFragment, requestScreenContainer, "picker_station_board"
            ).apply { setupTransitions() }
            val controller = mapPicker!!.attachMapFragment(childFragmentManager, R.id.container_map)
            mapController = controller
            // expandingMap is always true in this branch, so the map is marked as expandable.
            updateValue(controller.mapViewModel.expandable, expandingMap)
            // Picker results are observed with the view lifecycle, so the observer ends with the
            // view.
            mapController!!.mapViewModel.pickerResult.observe(viewLifecycleOwner, MapPickerObserver(this@StationTableRequestFragment))
        } else {
            removeMapFragment()
        }
    }

    /**
     * Check the input and start a request in the backgrund thread if the input was valid.
     * Will show error messages if the input is not valid.
     */
    fun startRequest(offline: Boolean) {
        val activity = requireActivity()
        // The navigation object from FragmentUtils is handed to the callback, which uses it to
        // show the result view.
        val lifecycleScope = FragmentUtils.getNavigation(this@StationTableRequestFragment)
        Webbug.trackEvent("stationboard-request-triggered", Webbug.Property2("type", "initial"))
        // The request runs on a new plain thread and reports its outcome through the
        // StationRequestCallback built here with the offline flag.
        Thread(
            StationRequestRunnable(
            activity, this@StationTableRequestFragment, lifecycleScope, permissionsRequest,
            parentFragmentManager, settings.requestParams as StationRequestParams,
                StationRequestCallback(activity, lifecycleScope, offline))
        ).start()
    }

    /**
     * Inner class, so it can read the fragment's visibility and the shared settings when the
     * request finishes.
     */
    inner class StationRequestCallback(
        val activity: FragmentActivity,
        private val lifecycleScope: MapContextHolder,
        private val offline: Boolean
    ) : LocationState2.Callback {

        override fun onRequestError(
            cz: RequestParams,
            error: RequestError,
            location: Location2?
        ) {
            val errorText = ErrorMessageFormatter.formatErrorForOutput(activity, error, location)
            // A toast appears only while the fragment is visible and the formatted error text is
            // not empty; otherwise the error is dropped silently.
            if (this@StationTableRequestFragment.isVisible) {
                if (!TextUtils.isEmpty(errorText)) {
                    UiUtils.showToast(
                        /* activity = */ activity,
                        /* message = */ errorText,
                        /* duration = */ Toast.LENGTH_LONG
                    )
                }
            }
        }

        override fun onRequestSuccess(cz: RequestParams) {
            val lz = cz as StationRequestParams
            // The result screen is built from the successful parameters and the offline flag
            // chosen when the search started.
            val fw = StationTableFragmentFactory.create(
                null,
                lz,
                false,
                offline)
            lifecycleScope.showView(fw, null, 7)

            // Remember in history
            settings.updateRequestParams(lz)
            History.add(lz)
            val e = RequestTracker(activity)
            // Tracking runs in a new coroutine scope on the Default dispatcher that is not tied to
            // the fragment's lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                e.track(lz)
            }
        }
    }

    /**
     * Sends one event per change of tab key; selecting the same tab twice in a row yields a single
     * event unless onStop cleared lastTab in between.
     */
    fun trackTab(i: String) {
        if (i == lastTab) {
            return
        }
        lastTab = i
        Webbug.trackEvent("stationboard-tab-displayed", Webbug.Property2("type",
            TrackingUtils.getTrackingParamForTab(i)))
    }

    /**
     * Sets the arguments and starts a search right away if they ask for it and the screen is resumed.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Only a resumed fragment starts the search here; otherwise onResume handles the same
        // arguments when it runs.
        if (isResumed) {
            //start immediately if there are start parameters
            arguments?.let {
                if (it.getBoolean("ARG_STATION_TABLE_START_SEARCH", false)) {
                    it.remove("ARG_STATION_TABLE_START_SEARCH")
                    startRequest(it.getBoolean("ARG_STATION_TABLE_OFFLINE", false))
                }
            }
        }
    }

    /**
     * Holds the proxy and the view weakly, so a pending location callback keeps neither alive; a
     * result is forwarded only if the proxy still exists, and clearing is then posted to the UI
     * thread.
     */
    open class WeakLocationListener(requester: StationTableLocationProxy, view: View) :
        LocationListener {

        val requesterRef: WeakReference<StationTableLocationProxy> =
            WeakReference(requester)
        val viewRef: WeakReference<View> = WeakReference(view)

        override fun onLocation(id: Int, location: Location2?) {
            requesterRef.get()?.onLocationResult(id, location)

            AppUtils.runOnUiThread(ClearViewRunnable(this))
        }
    }

    class NearbyLocationListener(
        requester: StationTableLocationProxy,
        view: View,
        context: Context
    ) :
        WeakLocationListener(requester, view) {
        val contextRef: WeakReference<Context> = WeakReference(context)
        /**
         * A non-null location is renamed to the nearby-stations label when the context still
         * exists; either way the result is always reported with id 500, whatever id came in.
         */
        override fun onLocation(id: Int, location: Location2?) {
            val context = contextRef.get()
            var nearbyLocation = location
            if (location != null && context != null) {
                // Same location, labelled as nearby stations
                nearbyLocation = location.copy(name = context.getString(R.string.haf_nearby_stations))
            }
            super.onLocation(500, nearbyLocation)
        }
    }
}
