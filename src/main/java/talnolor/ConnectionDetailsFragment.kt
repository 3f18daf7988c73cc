/*
 * Shows one selected trip: a paged head with the trips of its group, a section list, message
 * lists, tariff views and quick actions for alerts, reminders, saving, sharing, calendar, map and
 * navigation. The selection lives in the shared overview view model. Its observer refills the head
 * pager and has the connection view model load the subscription state and the tariffs, whose live
 * data then drive the tariff and quick action views. displayedConnection feeds a collector that
 * keeps the trip on the map, held in mapConnection, in step. mapVisible switches between the list
 * and a child map fragment, whether set by a menu action, the map quick action or the back
 * handler.
 */
package talnolor

import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.history.History
import de.talnolor.data.push.PushQueries
import de.talnolor.data.rss.RssRepository
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.Section
import de.talnolor.model.Connection2
import de.talnolor.model.TariffFare
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.tariff.ExternalLink
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.QuickactionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ConcurrencyUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.HafaslibUtils
import de.talnolor.utils.PushUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.getRequestParams
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ConnectionDetailsFragment : BaseFragment() {

    /*
     * Data
     */
    var historyOptions: HistoryOptions? = null
    /**
     * Set from the arguments in onCreate only while still null, so a value assigned before the
     * fragment is created wins over the argument.
     */
    var forOfflineConnection: Boolean? = null
    /**
     * Id of a stored push abo, read from the arguments. The push button (with the new activation
     * flag) and the single-push permission launcher pass it to subscribeConnection, which then
     * opens that stored abo instead of registering a new one.
     */
    var aboId: String? = null

    /** The push abo of the shown connection, null while it has none. */
    var pushAbo: ConnectionPushAbo? = null
    /** The trip these details show, selected again when an overview opened over them cleared the selection. */
    private var shownSelection: ConnectionSelection? = null
    /**
     * The list container that fades out for the map and hosts the snackbars. While it is null,
     * showMap returns early and no snackbar is shown.
     */
    var detailContainer: ViewGroup? = null

    /**
     * Volatile so that a write on one thread is seen by reads on other threads; onPause clears it.
     */
    @Volatile
    var screenActive = false

    /**
     * The trip currently drawn on the map. updateMapConnection replaces or removes the trip by
     * this reference and then stores the new one, and startNavigation sets it before opening the
     * navigation map.
     */
    var mapConnection: Connection? = null
    /**
     * Filled only when the arguments hold a string under that key. Otherwise it stays null, the
     * alternatives button does nothing, and abos, links and navigation sessions receive null.
     */
    var requestParams: TalnolorRequestParams? = null
    var statusText: String? = null
    /**
     * When true, subscribeConnection only shows an explanatory dialog and registers nothing.
     */
    var subscriptionDisabled = false
    var isRtl = false
    /**
     * Mirrors the state of the navigate button, written by NavigationButtonUpdater.updateButton.
     */
    var navigateButtonActive = false
    /**
     * When true, starting navigation or opening the navigation map goes back to the previous
     * screen instead of showing a new map screen.
     */
    var mapActionAsBack = false
    var pushStateChecked = false
    var tariffStateChecked = false

    /*
     * Views
     */
    lateinit var content: ViewGroup
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var connectionHeadView: ConnectionView? = null
    var headPager: ViewPager2? = null
    var pagerIndicator: TabLayout? = null
    var connectionList: CustomListView? = null
    var connectionAdapter: ConnectionSectionsAdapter? = null
    var headerMessageAdapter: ConnectionListAdapter? = null
    var footerMessageAdapter: ConnectionListAdapter? = null
    var tariffProgress: ProgressBar? = null
    var stickyContainer: View? = null
    var quickactionView: QuickactionView? = null
    var offlineText: TextView? = null
    var showAlternativesButton: View? = null
    var upperMessageList: CustomListView? = null
    var lowerMessageList: CustomListView? = null
    var sotHint: SotHintHolder? = null
    var pagerListenerHolder: PagerListenerHolder? = null

    /**
     * Cleared in onStop after it has been removed from its session, so a stopped screen gets no
     * navigation status calls.
     */
    var navigationStateListener: NavigationButtonUpdater? = null
    /**
     * The quick action bar asks this object which actions to offer. Its locationAvailable is
     * filled in onStart from the location service.
     */
    var quickactionConfig: QuickactionCallbacks? = null
    var mapMenuAction: SimpleMenuAction? = null
    var listMenuAction: SimpleMenuAction? = null

    /**
     * registerForActivityResult has to be called before the fragment has passed its created state,
     * so all five launchers are assigned in onCreate.
     */
    lateinit var handlePushResultLauncher: ActivityResultLauncher<Array<String>>
    lateinit var handleSinglePushResultLauncher: ActivityResultLauncher<Array<String>>
    lateinit var navigatePushResultLauncher: ActivityResultLauncher<Array<String>>
    lateinit var locationSettingsLauncher: ActivityResultLauncher<Unit>
    lateinit var navigateRequestExactAlarmLauncher: ActivityResultLauncher<Unit>

    /*
     * Presenter
     */
    val overviewTab by lazy { DetailsOverviewTab() }
    /**
     * Created on first use with this fragment as owner. updateMapConnection, the zooming in the
     * list click handler and the navigation screen observer all go through this one instance.
     */
    val mapViewModel: MapViewModel by lazy { MapViewModel.createForOwner(this, null) }

    /** Runs tasks of this screen (such as drawing the connection on the map) on the main thread. */
    val navigationRunner: java.util.concurrent.Executor
        get() = androidx.core.content.ContextCompat.getMainExecutor(requireContext())
    /**
     * True while the child map fragment replaces the list. Its observer calls showMap; the menu
     * actions, the map quick action and the back handler only write it.
     */
    val mapVisible = MutableLiveData(false)
    /**
     * Taken from the activity, so the overview and these details share one selected trip;
     * currentConnection and the head pager read it.
     */
    val overviewViewModel: ConnectionOverviewViewModel by lazy {
        requireActivity().connectionOverviewViewModel()
    }
    val connectionViewModel: ConnectionViewModel by viewModels()
    val tariffViewModel: TariffViewModel by viewModels()
    /**
     * Outlives the view: onCreateView moves the holder's callback from the previous pager to the
     * new one.
     */
    val pagerCallbackHolder = ViewPagerListenerHolder()
    /**
     * Chosen once from the configured location service type, and the Google variant starts
     * connecting in a coroutine right away. Both variants are asked through runWhenAvailable, in
     * onStart and on the navigate click.
     */
    val locationServiceHelper: LocationServiceHelper = when (AppConfig.instance.getLocationServiceType()) {
        MainConfig.LocationServiceType.ANDROID -> DefaultLocationServiceHelper()
        MainConfig.LocationServiceType.GOOGLE -> {
            val helper = PlayServicesLocationHelper(this)
            lifecycleScope.launch { helper.connect() }
            helper
        }
    }
    /**
     * Launched when a navigation is already current; the callback opens the navigation map
     * whatever the user answered.
     */
    val navigationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { openNavigationMap() }

    // Clears the map state once the navigation screen is destroyed
    val navigationScreenObserver: LifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Setting null makes the collector started in onCreateView call
                // updateMapConnection(null), which takes mapConnection off the map.
                displayedConnection.value = null
                val model = mapViewModel
                LiveDataUtils.update(model.navigationConnection, null)
                model.setFocusedConnection(null)
                model.showFlyout(null)
                // Removing itself makes the observer fire once, so each navigation screen clears
                // the map state only at its own destruction.
                source.lifecycle.removeObserver(this)
            }
        }
    }
    /**
     * A StateFlow, so setting an equal value emits nothing. A collector that is busy in
     * updateMapConnection sees only the latest value when it resumes, so trips set in quick
     * succession can skip the ones in between.
     */
    val displayedConnection = MutableStateFlow<Connection?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.haf_title_conn_details)

        /*
         * Read data from arguments
         */
        showsTitle = true

        val args = requireArguments()

        mapActionAsBack = args.getBoolean("de.talnolor.arguments.details.mapActionAsBack")

        if (forOfflineConnection == null) {
            forOfflineConnection = args.getBoolean("de.talnolor.arguments.details.forOfflineconnection")
        }
        aboId = args.getString("de.talnolor.arguments.details.aboId")

        // A result under connDetailSubscriptionComplete on the parent fragment manager reloads the
        // trip; the listener is bound to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener("connDetailSubscriptionComplete", this) { _, _ -> refreshConnection() }

        if (args.getString("de.talnolor.arguments.details.requestParams") != null) {
            requestParams = args.getRequestParams("de.talnolor.arguments.details.requestParams")
        }

        // Each connection delivered for the argument key becomes the displayed trip through
        // showConnection, which also triggers the banner.
        ConnectionArguments.observeConnection(args, requireActivity(), "de.talnolor.arguments.details.connection")
            .observe(this) { connection -> showConnection(connection, this) }

        /*
         * Init members
         */
        isRtl = AppUtils.isRtl(requireContext())
        // The header and footer message lists are fed from the containers named
        // ConnectionDetailsHeader and ConnectionDetailsFooter.
        val groupProvider = MessageContainerMap.getInstance(requireContext())
        headerMessageAdapter = ConnectionListAdapter(requireContext(), groupProvider.getContainer("ConnectionDetailsHeader"), null)
        footerMessageAdapter = ConnectionListAdapter(requireContext(), groupProvider.getContainer("ConnectionDetailsFooter"), null)

        /*
         * Add menu actions
         */
        if (AppConfig.instance.hasOnlineSupport()) {
            val config = AppConfig.instance
            // Refresh is offered only when the config flag is set, the request mode is not pure
            // offline, and the selected group is not offline in hybrid mode.
            if (config.getBoolean("REFRESH_DETAIL_SCREEN_ENABLED", false) && config.getRequestMode() != MainConfig.RequestMode.OFFLINE && !isHybridOfflineConnection()) {
                val refresh = Runnable { refreshConnection() }
                addMenuAction(RefreshMenuAction(10, refresh))
            }
        }

        // With DETAILS_EXPORT_COMMAND the export becomes a menu action, and
        // QuickactionCallbacks.isExportEnabled then returns false, so export is never offered in
        // both places.
        if (AppConfig.instance.getBoolean("DETAILS_EXPORT_COMMAND", false)) {
            addSimpleMenuAction(R.string.haf_details_export, R.drawable.haf_action_share, 5) {
                currentConnection()?.let { MailDialogHandler(requireActivity(), it).dialog?.show() }
            }
        }
        // Both the map and the list action are created here; updateMapMenuActions then shows one
        // of them according to mapVisible, which is still false at this point.
        mapMenuAction = addSimpleMenuAction(R.string.haf_show_map, R.drawable.haf_action_map, 5) { mapVisible.value = true }
        val connectionIcon = R.drawable.haf_action_connection
        listMenuAction = addSimpleMenuAction(connectionIcon, R.string.haf_show_list, connectionIcon, 5) { mapVisible.value = false }
        updateMapMenuActions()

        // Once the permission dialog returns, the push launchers subscribe either without an id (a
        // new abo) or with aboId (the stored abo).
        handlePushResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { subscribeConnection(null) }
        handleSinglePushResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { subscribeConnection(aboId) }
        navigatePushResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { openNavigationMap() }

        // Coming back from the location settings screen and from the exact alarm request both lead
        // to openNavigationMap.
        locationSettingsLauncher = registerForActivityResult(UserSettingsPermissionContract(requireContext())) { openNavigationMap() }
        navigateRequestExactAlarmLauncher = registerForActivityResult(ExactAlarmPermissionContract(requireContext())) { openNavigationMap() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        quickactionConfig = QuickactionCallbacks()
        content = inflater.inflate(R.layout.haf_screen_connection_details, container, false) as ViewGroup
        val containerView = content.findViewById<ViewGroup>(R.id.view_connection_detail_container)
        detailContainer = containerView

        // Pull-to-refresh exists only when the layout's container is a SwipeRefreshLayout.
        // Otherwise swipeRefreshLayout stays null and every later use of it is skipped.
        swipeRefreshLayout = (containerView as? SwipeRefreshLayout)?.also {
            it.setOnRefreshListener(RefreshListener())
            SwipeRefreshLayoutUtils.setSwipeRefreshColors(it)
        }

        // INVISIBLE keeps the head's space in the layout while the head is hidden.
        connectionHeadView = content.findViewById<ConnectionView>(R.id.connection_detail_head).apply {
            visibility = View.INVISIBLE
            setWalkInfoVisible(false)
        }
        connectionList = content.findViewById<CustomListView>(R.id.list_connection)
        connectionList?.setOnItemClickListener(ListItemClickListener())

        upperMessageList = content.findViewById(R.id.rt_upper_message_list)
        lowerMessageList = content.findViewById(R.id.rt_lower_message_list)
        quickactionView = content.findViewById(R.id.connection_detail_navigation_quickactions)
        tariffProgress = content.findViewById(R.id.progress_load_tariffs)
        val sotHintLayout = content.findViewById<View>(R.id.sot_hint_layout)
        sotHint = SotHintHolder().apply { view = sotHintLayout }
        offlineText = content.findViewById(R.id.text_offline)
        showAlternativesButton = content.findViewById<View>(R.id.button_show_alternatives)?.apply { setOnClickListener(AlternativesClickListener()) }

        /*
         * Configure head paging to layout and connections
         */
        val pager = content.findViewById<ViewPager2>(R.id.connection_detail_head_pager)
        // HeadPageCallback turns a finished swipe in the head pager into a new selection.
        pager.registerOnPageChangeCallback(HeadPageCallback())
        headPager = pager
        val holder = pagerCallbackHolder
        // After the view is recreated, the holder's callback is moved from the old pager to the
        // new one; the comparison keeps it from being added twice to the same pager.
        if (holder.pager != pager) {
            val oldPager = holder.pager
            val callback = holder.callback
            oldPager?.unregisterOnPageChangeCallback(callback)
            holder.pager = pager
            pager.registerOnPageChangeCallback(callback)
        }
        pagerIndicator = content.findViewById(R.id.connection_detail_head_pager_indicator)

        quickactionConfig = QuickactionCallbacks()
        upperMessageList?.let {
            it.setAdapter(headerMessageAdapter)
            it.setOnItemClickListener(MessageListItemClickListener(it.context))
        }
        lowerMessageList?.let {
            it.setAdapter(footerMessageAdapter)
            it.setOnItemClickListener(MessageListItemClickListener(it.context))
        }

        quickactionView?.apply {
            applyConfiguration(quickactionConfig)
            setPushListener(PushClickListener())
            setExportListener(ShareClickListener())
            setCalendarListener(CalendarClickListener())
            setMapListener(MapClickListener())
            setSaveListener(SaveClickListener())
            setExtContentTariffsListener(TariffBarClickListener())
            setCheckInOutListener { currentConnection()?.let { connectionViewModel.checkInOutActions(it) } }
        }

        // After recreation the fragment manager restores the child map fragment, so mapVisible is
        // set from its presence. showMap then finds the map already in place and only updates the
        // menu actions.
        mapVisible.value = childFragmentManager.findFragmentById(R.id.fragment_connection_detail) is MapScreenFragment

        /*
         * Change default text
         */
        val noteView = content.findViewById<TextView>(R.id.text_note)
        val noteText = StringUtils.getNoteText(requireContext())
        noteView.text = noteText
        // Links in the note react to taps only with LinkMovementMethod, so it is set only when the
        // text contains URL spans.
        if (TalnolorTextUtils.containsUrlSpan(noteText)) {
            noteView.movementMethod = LinkMovementMethod.getInstance()
        }
        val legendView = content.findViewById<TextView>(R.id.text_legend)
        if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON) {
            ViewUtils.setTextAndVisibility(legendView, StringUtils.getRealTimeNoteText(requireContext()))
        }
        stickyContainer = content.findViewById(R.id.button_external_content_sticky_container)

        /*
         * Bind external content and tariff views
         */
        val externalContentStickyButton = content.findViewById<Button>(R.id.button_external_content_sticky)
        val externalContentButton = content.findViewById<Button>(R.id.button_external_content)
        val tariffListButton = content.findViewById<Button>(R.id.button_show_tariff_list)
        val overviewList = content.findViewById<RecyclerView>(R.id.list_overview_tariff)
        val infoboxList = content.findViewById<RecyclerView>(R.id.list_tariff_infobox_groups)

        // Each new link replaces the button's click listener, so a tap always opens the latest
        // link; openTariffLink ignores a null link.
        tariffViewModel.tariffListLink.observe(viewLifecycleOwner) { link -> tariffListButton.setOnClickListener { openTariffLink(link) } }
        tariffViewModel.externalContentLink.observe(viewLifecycleOwner) { link -> externalContentButton.setOnClickListener { openTariffLink(link) } }
        tariffViewModel.stickyLink.observe(viewLifecycleOwner) { link -> externalContentStickyButton.setOnClickListener { openTariffLink(link) } }
        BindingUtils.bindVisibleOrGone(stickyContainer, viewLifecycleOwner, tariffViewModel.stickyVisible)
        BindingUtils.bindVisibleOrGone(externalContentButton, viewLifecycleOwner, tariffViewModel.externalContentVisible)
        BindingUtils.bindVisibleOrGone(tariffListButton, viewLifecycleOwner, tariffViewModel.tariffListVisible)
        BindingUtils.bindVisibleOrGone(overviewList, viewLifecycleOwner, tariffViewModel.overviewVisible)
        BindingUtils.bindVisibleOrGone(infoboxList, viewLifecycleOwner, tariffViewModel.infoboxVisible)
        BindingUtils.bindText(externalContentStickyButton, viewLifecycleOwner, tariffViewModel.stickyText)
        BindingUtils.bindText(externalContentButton, viewLifecycleOwner, tariffViewModel.externalContentText)
        BindingUtils.bindText(tariffListButton, viewLifecycleOwner, tariffViewModel.tariffListText)
        tariffViewModel.tariffInfo.observe(viewLifecycleOwner) { model ->
            overviewList.updateTariffList(model)
        }
        if (MainConfig.instance.getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            overviewList.setBackgroundColor(requireContext().getColor(R.color.haf_transparent))
        }
        tariffViewModel.infoboxGroups.observe(viewLifecycleOwner) { model ->
            infoboxList.updateInfoboxList(model)
        }

        /*
         * Configure single connection
         */
        val adapter = ConnectionSectionsAdapter(this, FragmentUtils.getNavigation(this))
        // A tap on the adapter's header reloads the trip.
        adapter.headerListener = { refreshConnection() }
        adapter.journeyListener = JourneySelectionHandler()
        adapter.stopListener = StopSelectionHandler()
        // The adapter's timer runs only when the adapter can evaluate; onPause stops it and
        // onResume starts it again.
        if (adapter.canEvaluate) {
            adapter.adapter.setTimer()
        }
        connectionAdapter = adapter
        connectionList?.setAdapter(adapter)
        // Runs on every change of the selection, including changes made by HeadPageCallback and by
        // the refresh result.
        overviewViewModel.selectedConnection.observe(viewLifecycleOwner) { data ->
            // an overview opened over the details (alternatives) clears the selection: back here, the details select their trip again
            if (data?.connection == null) return@observe shownSelection?.let { overviewViewModel.selectConnection(it.groupId, it.connection) } ?: Unit
            // Keeps the full selection state, group id included, so that the early return above
            // can restore it.
            shownSelection = overviewViewModel.selectedConnectionState.value
            connectionHeadView?.setConnection(requestParams, data?.connection)
            // Example: a group of three trips gives three head pages, a trip without a group gives
            // one page, and no trip gives none.
            val trips = data?.group?.connections ?: listOfNotNull(data?.connection)
            // The pager's adapter is created once and then reused; its list is refilled in place.
            val headAdapter = headPager?.adapter as? ConnectionDetailsAdapter ?: ConnectionDetailsAdapter(requireContext()).also { headPager?.adapter = it }
            // Right-to-left layouts get the pages reversed, so the first trip sits at the right
            // end; HeadPageCallback mirrors the position back when a swipe ends.
            headAdapter.connections.apply { clear(); addAll(if (isRtl) trips.reversed() else trips) }
            headAdapter.notifyDataSetChanged()
            // the trip's page found by its checksum: a kept or rebuilt copy of a listed trip is equal to it in nothing else (its tariff)
            headPager?.setCurrentItem(headAdapter.connections.indexOfFirst { it.checksum == data?.connection?.checksum }, false)
            // The alternatives button shows only when AlternativeSearchRules.showButton accepts
            // the trip; without a trip it is hidden.
            ViewUtils.setVisible(showAlternativesButton, data?.connection?.let(AlternativeSearchRules::showButton) == true)
            // Both loads run on every selection, so the subscription state and the fares follow a
            // swipe to another trip.
            data?.connection?.let(connectionViewModel::loadSubscriptionState)
            data?.connection?.let(connectionViewModel::loadTariffs)
        }
        // Back first closes the map and reports the press as handled. While the list is shown it
        // returns false and lets the press go on.
        setBackPressedHandler {
            if (mapVisible.value == true) {
                mapVisible.value = false
                true
            } else {
                false
            }
        }

        /*
         * Observe live data from view-models
         */
        connectionViewModel.tariffLoading.observe(viewLifecycleOwner, ::updateTariffs)
        // updateTariffs posts the tariff: the quick actions ("Fares") follow once it is there
        tariffViewModel.tariffInfo.observe(viewLifecycleOwner) { quickactionView?.applyConfiguration(quickactionConfig) }
        // The push button shows the subscription state that was loaded for the selected trip.
        connectionViewModel.subscriptionState.observe(viewLifecycleOwner) { subscribed -> quickactionView?.setPushButtonState(subscribed) }
        connectionViewModel.checkInOutState.observe(viewLifecycleOwner) { quickactionView?.applyConfiguration(quickactionConfig) }
        // Checking in or out changes the trip, so both events reload it.
        connectionViewModel.checkInEvent.observeEvent(viewLifecycleOwner) { refreshConnection() }
        connectionViewModel.checkOutEvent.observeEvent(viewLifecycleOwner) { refreshConnection() }
        // A refresh stops the swipe spinner. A returned trip replaces the selection, which runs
        // the selection observer again and reloads the subscription state and the fares.
        connectionViewModel.refreshEvent.observeEvent(viewLifecycleOwner) { swipeRefreshLayout?.isRefreshing = false; it?.let(overviewViewModel::replaceSelectedConnection) }
        // Every change of mapVisible, including the value set above from the restored child
        // fragment, goes through showMap.
        mapVisible.observe(viewLifecycleOwner) { showMap(it) }

        /*
         * Keep the map in sync with the displayed connection
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so map updates stop with the view; each
            // value waits until the previous map update has finished.
            displayedConnection.collect { updateMapConnection(it) }
        }

        return content
    }

    /**
     * Builds the options of the push dialog for the current connection.
     */
    suspend fun buildPushOptions(subscription: PushAbo?): ArrayList<PushOption> {
        val options = ArrayList<PushOption>()
        val config = AppConfig.instance
        val context = requireContext()
        val connectionPushEnabled = config.hasPushFeature(1)
        val connection = currentConnection()
        val group = overviewViewModel.selectedConnection.value?.group
        // Without an abo the first entry subscribes. With an abo it deletes the current trip's
        // subscription in a coroutine, but only when there is a trip.
        if (connectionPushEnabled) {
            if (subscription == null) {
                options.add(PushOption(context.getString(R.string.haf_pushdialog_set_connection_alert)) { subscribeConnection(null) })
            } else if (connection != null) {
                options.add(PushOption(context.getString(R.string.haf_pushdialog_delete_connection_alert)) {
                    lifecycleScope.launch { PushQueries.query { deleteSubscription(connection) } }
                })
            }
            // Individual alert settings open the stored abo when there is one and start a new one
            // otherwise; PUSH_HIDE_SINGLE_PUSH_OPTIONS hides this entry.
            if (!config.getBoolean("PUSH_HIDE_SINGLE_PUSH_OPTIONS", false)) {
                options.add(PushOption(context.getString(R.string.haf_pushdialog_individual_alert_settings)) { subscribeConnection(subscription?.id) })
            }
        }
        if (connection != null && config.hasPushFeature(2)) {
            // A commuter alert needs a trip whose commuterSupport is not NO, and it uses the id of
            // the selected group.
            if (connection.commuterSupport != CommuterSupport.NO) {
                options.add(PushOption(context.getString(R.string.haf_pushdialog_set_commuter_alert)) { subscribeCommuterAlert(connection, group) })
            }
        }
        if (subscription != null && connectionPushEnabled) {
            // The message count is queried each time the dialog is built; with two messages the
            // entry reads the show-messages text followed by [2].
            val messages = PushQueries.query { getMessages(subscription) }
            val title = context.getString(R.string.haf_pushdialog_show_messages) + " [" + messages.size + "]"
            options.add(PushOption(title) { subscribeConnection(subscription.id) })
        }
        // The reminder entry always comes last: delete when the store already holds this trip, set
        // otherwise. The store is read under the manager's lock, the same way as in
        // hasActiveAlerts.
        if (config.isChangeReminderEnabled()) {
            val reminders = ReminderManager.getInstance(context)
            val hasReminder = synchronized(reminders) {
                reminders.store.contains(connection)
            }
            if (hasReminder) {
                options.add(PushOption(context.getString(R.string.haf_pushdialog_delete_reminders)) {
                    ReminderManager.getInstance(requireContext()).removeReminders(currentConnection())
                })
                return options
            }
            // Setting a reminder saves the trip through storeWithOptions without registering a
            // push.
            options.add(PushOption(context.getString(R.string.haf_pushdialog_set_change_reminder)) { storeWithOptions(false, true) })
            return options
        }
        return options
    }

    /**
     * Returns true if a push subscription or a reminder exists for the connection.
     */
    suspend fun hasActiveAlerts(connection: Connection?): Boolean {
        if (connection == null) {
            return false
        }
        // A detached fragment has no context and reports no alerts.
        val context = context ?: return false
        // The push query runs outside the lock; only the read of the reminder store is
        // synchronized.
        val pushActive = PushQueries.query { hasSubscription(connection) }
        val reminders = ReminderManager.getInstance(context)
        return synchronized(reminders) {
            val hasReminder = reminders.store.contains(connection)
            pushActive || hasReminder
        }
    }

    /**
     * Replaces the connection shown on the map, or removes it if no connection is given.
     */
    suspend fun updateMapConnection(connection: Connection?) {
        // Works from the previous trip kept in mapConnection: null input removes that trip (and
        // does nothing if none is shown), while other input replaces it.
        val shown = mapConnection
        if (connection == null) {
            if (shown == null) {
                return
            }
            // join waits for the removal before mapConnection is cleared, so the next update
            // starts from the actual map state.
            mapViewModel.removeFromMap(mapConnection).join()
            mapConnection = null
            return
        }
        // The callback handed to replaceConnection closes the map view. await keeps mapConnection
        // unchanged until the replacement has finished.
        mapViewModel.replaceConnection(shown, connection, MapDisplayOptions()) { mapVisible.value = false }.await()
        mapConnection = connection
    }

    fun openTariffLink(link: ExternalLink?) {
        if (link != null) {
            // Before the link opens, it receives the current trip and the request params, and
            // tariffcontent-pressed is passed along as its tracking key.
            link.connection = currentConnection()
            link.requestParams = requestParams
            ExternalLinkOpener.open(requireActivity(), link, FragmentUtils.getNavigation(this), "tariffcontent-pressed")
        }
    }

    fun saveConnection(connection: Connection) {
        // Marks the save button as stored right away; the snackbar appears only while the detail
        // container exists.
        addToHistory(connection)
        quickactionView?.setSaveButtonState(true)
        val container = detailContainer
        val snackbar = if (container != null) {
            SnackbarUtils.createSnackbar(container, R.string.haf_toast_connection_stored, Snackbar.LENGTH_SHORT)
        } else {
            null
        }
        snackbar?.show()
    }

    fun startNavigation(connection: Connection, session: NavigationSession) {
        // Starts the session first, then either goes back to the map this screen came from or
        // opens a new navigation map.
        session.start(connection, requestParams)
        quickactionView?.setNavigateButtonState(true)
        if (mapActionAsBack) {
            FragmentUtils.getNavigation(this).navigateBack()
        } else {
            val screen = NavigationMapScreen()
            val screenArgs = MapScreenFragment.createArguments("default")
            screenArgs.putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
            screenArgs.putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", true)
            screenArgs.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
            screen.arguments = screenArgs
            // With mapConnection set, the observer's reset when the navigation screen is destroyed
            // removes this trip from the map.
            mapConnection = connection
            screen.lifecycle.addObserver(navigationScreenObserver)
            FragmentUtils.getNavigation(this).show(screen, 7)
        }
        Webbug.trackEvent("navigation-started")
    }

    fun subscribeCommuterAlert(connection: Connection, group: ConnectionGroup?) {
        val groupId = group?.id
        // When the factory returns no abo, only the missing-data message shows and no dialog
        // opens.
        val abo = PushAboFactory.createIntervalAbo(requireContext(), connection, requestParams, groupId)
        if (abo == null) {
            PushUtils.showMissingDataMessage(requireContext(), false)
            return
        }
        val navigator = FragmentUtils.getNavigation(this)
        val activity = requireActivity()
        val screen = PushIntervalDialog()
        PushScreenSetup.configure(screen, activity, abo, true, null, false)
        navigator.show(screen, 7)
    }

    fun subscribeConnection(subscriptionId: String?) {
        // Returns without any message when the fragment is detached.
        val context = context ?: return
        if (subscriptionDisabled) {
            AlertDialog.Builder(context)
                .setTitle(R.string.haf_pushdialog_set_connection_alert)
                .setMessage(R.string.haf_connection_subscription_disabled)
                .setPositiveButton(R.string.haf_ok) { dialog, _ -> dialog.dismiss() }
                .show()
            return
        }
        val connection = currentConnection()
        // An expired trip, or no trip at all, ends in the expiration toast below.
        if (connection != null && !isExpired(connection)) {
            val abo: ConnectionPushAbo?
            if (subscriptionId == null) {
                // A new subscription needs an abo from the factory. If none can be built, the
                // missing-data message shows and nothing is registered.
                abo = PushAboFactory.createConnectionAbo(context, connection, requestParams)
                if (abo == null) {
                    PushUtils.showMissingDataMessage(context, false)
                    return
                }
            } else {
                abo = null
            }
            // A known id opens the screen of the stored abo; otherwise the trip is registered
            // through registerConnectionPush.
            lifecycleScope.launch { if (subscriptionId != null) PushScreenSetup.showStored(requireActivity(), subscriptionId) else registerConnectionPush(connection) }
            return
        }
        UiUtils.showToast(context, R.string.haf_navigation_reminder_expiration_message)
    }

    fun registerConnectionPush(connection: Connection) {
        val controller = PushRegistrationController(requireContext())
        val progressDialog = LoadingDialog(requireContext())
        // Cancelling the loading dialog also cancels the registration.
        progressDialog.setOnCancelListener { controller.cancel() }
        val abo = PushAboFactory.createConnectionAbo(context, connection, requestParams)
        // The abo is checked before the dialog is shown, so an exit on missing data leaves no
        // dialog open.
        if (abo == null) {
            PushUtils.showMissingDataMessage(requireContext(), false)
            return
        }
        progressDialog.show()
        // When the controller reports back, the dialog closes and the quick actions are rebuilt.
        controller.register(this, abo) {
            progressDialog.dismiss()
            refreshQuickactions()
        }
    }

    /**
     * Triggers a refresh of the current connection.
     */
    fun refreshConnection() {
        // Does nothing without a selected trip. The reloaded trip arrives through refreshEvent,
        // which is observed in onCreateView.
        val connection = currentConnection()
        if (connection != null) {
            connectionViewModel.update(connection)
        }
    }

    fun addToHistory(connection: Connection) {
        // The stored entry has its tariff dropped and is marked as not temporary; this screen's
        // history options go along with it.
        val copy = connection.copy()
        copy.tariff = null
        copy.isTemporary = false
        History.add(copy, historyOptions)
    }

    fun showTrmBanner(connection: Connection?) {
        // Runs only while the fragment is attached, since it looks up the activity's banner
        // containers.
        if (connection != null && isAdded) {
            // Every geo point of the trip becomes a polygon location; departure and arrival are
            // then added with their own location types.
            val locations = HafaslibUtils.getAvailableGeoPoints(connection)
                .map { TrmLocation(it, TrmLocationType.POLYGON) }
                .toMutableList()
            val request = TrmRequest(TrmScreen.CONNECTION_DETAILS, locations)
            request.addLocation(connection.departure.location, TrmLocationType.DEPARTURE)
            request.addLocation(connection.arrival.location, TrmLocationType.DESTINATION)
            TrmBannerHelper.show(
                requireActivity(), request,
                requireActivity().findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_container_top),
                requireActivity().findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_container_bottom)
            )
        }
    }

    /** A request to navigate the shown connection with [session]. */
    fun onNavigateRequested(session: NavigationSession) = startNavigationIfPossible(session)

    fun startNavigationIfPossible(session: NavigationSession) {
        val connection = currentConnection()
        // Blocked trips do nothing. When canNavigate holds, the map simply opens. A session in nav
        // state that fails another condition of canNavigate leads to a restart confirmation. In
        // every other case the trip is added to history and navigation starts.
        if (connection != null && !NavigationStarter.isBlocked(connection)) {
            if (canNavigate(connection, session)) {
                openNavigationMap()
                return
            }
            if (session.navState) {
                NavigationStarter.confirmRestart(requireContext(), true) { startNavigation(connection, session) }
                return
            }
            // History.add runs on a background thread, and startNavigation is posted back to the
            // UI thread because it changes views and shows a fragment.
            ConcurrencyUtils.runOnBackgroundThread {
                addToHistory(connection)
                AppUtils.runOnUiThread { startNavigation(connection, session) }
            }
        }
    }

    /** Shows the map of the displayed connection in place of the list, or the list again; the list fades. */
    fun showMap(visible: Boolean) {
        val map = childFragmentManager.findFragmentById(R.id.fragment_connection_detail)
        val container = detailContainer ?: return
        // Example: visible with no map fragment adds the map and fades the list out; not visible
        // with a map fragment removes it and fades the list in.
        if (visible && map == null) {
            val screen = MapScreenFragment.ArgumentsFactory.newInstance("default").apply { requireArguments().putBoolean(MapScreenFragment.ARG_PARENT_VM, true) }
            childFragmentManager.beginTransaction().replace(R.id.fragment_connection_detail, screen).commit()
            // HideContainerAnimationListener sets the container to GONE when the fade ends and
            // then updates the menu actions.
            container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.haf_fade_out).apply { setAnimationListener(HideContainerAnimationListener(container)) })
        } else if (!visible && map != null) {
            childFragmentManager.beginTransaction().remove(map).commit()
            // The container is made visible before it fades in, because the hide listener left it
            // GONE.
            container.visibility = View.VISIBLE
            container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.haf_fade_in).apply { setAnimationListener(ShowContainerAnimationListener()) })
        } else {
            // When the requested state already matches the child fragments, for example after
            // recreation, only the menu actions are brought in line.
            updateMapMenuActions()
        }
    }

    /**
     * Shows either the map or the list menu action, depending on the current display mode.
     */
    fun updateMapMenuActions() {
        // Only an explicit false counts as list mode; a null value shows the list action as if the
        // map were open. In list mode the map action appears only with DETAILS_MAP_COMMAND.
        if (mapVisible.value == false) {
            mapMenuAction?.setVisible(AppConfig.instance.getBoolean("DETAILS_MAP_COMMAND", false))
            listMenuAction?.setVisible(false)
        } else {
            listMenuAction?.setVisible(true)
            mapMenuAction?.setVisible(false)
        }
    }

    /**
     * Update tariff on connection
     */
    fun updateTariffs(loading: Boolean) {
        val connection = currentConnection()
        // While loading, the display data is emptied and the progress bar shows. After loading,
        // full and simplified tariff data are built from the trip's tariff. With loading false and
        // no trip, the previous data and progress bar stay as they are.
        if (loading) {
            // postValue delivers on the main thread later, so observers of the tariff data see the
            // change only after this method has returned.
            tariffViewModel.tariffData.postValue(TariffDisplayData(null, null))
            ViewUtils.setVisible(tariffProgress, true)
        } else if (connection != null) {
            val tariffInfo = TariffDataProvider.provideTariffsDataManager(requireContext(), connection.tariff, true, connection)
            val simplifiedTariffs = TariffDataProvider.provideSimplifiedTariffsDataManager(requireContext(), connection.tariff, connection)
            tariffViewModel.tariffData.postValue(TariffDisplayData(tariffInfo, simplifiedTariffs))
            ViewUtils.setVisible(tariffProgress, false)
        }
        quickactionView?.applyConfiguration(quickactionConfig)
    }

    fun showConnectionPushDialog(connection: Connection) {
        // Looks up the trip's subscription in a coroutine, builds the options for it and lists
        // their titles; a tap runs the action of the chosen option.
        lifecycleScope.launch {
            val options = buildPushOptions(PushQueries.query { getSubscription(connection) })
            AlertDialog.Builder(requireContext())
                .setItems(options.map { it.title }.toTypedArray()) { _, which -> options[which].action.run() }
                .show()
        }
    }

    /** Refreshes the quick actions on a later pass of the UI thread. */
    fun scheduleUiUpdate() {
        // A Handler created without arguments binds to the calling thread's Looper, so this has to
        // be called from a thread that has one.
        Handler().post { refreshQuickactions() }
    }

    fun refreshQuickactions() {
        // Posting through runOnUiThread lets callbacks from background threads call this.
        AppUtils.runOnUiThread { quickactionView?.applyConfiguration(quickactionConfig) }
    }

    override fun onDestroy() {
        super.onDestroy()
        handleSinglePushResultLauncher.unregister()
        handlePushResultLauncher.unregister()
        navigatePushResultLauncher.unregister()
    }

    /**
     * Removes all listeners registered in the views.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // With their listeners detached, the dropped views no longer call into this fragment; the
        // navigate listener set in onStart is cleared here as well.
        quickactionView?.apply {
            setPushListener(null)
            setExportListener(null)
            setCalendarListener(null)
            setMapListener(null)
            setNavigateListener(null)
            setSaveListener(null)
            setExtContentTariffsListener(null)
        }
        swipeRefreshLayout?.setOnRefreshListener(null)
        connectionList?.setOnItemClickListener(null)
        lowerMessageList?.setOnItemClickListener(null)
        upperMessageList?.setOnItemClickListener(null)
        pagerIndicator?.setupWithViewPager(null)

        // The adapter is cleared and dropped, so onPause and onResume find no adapter until a new
        // view builds one.
        connectionAdapter?.let { it.adapter.clear() }
        connectionAdapter = null
    }

    override fun onPause() {
        // The adapter timer stops before super.onPause and starts again in onResume.
        connectionAdapter?.let { it.adapter.unsetTimer() }
        super.onPause()
        screenActive = false
    }

    override fun onResume() {
        super.onResume()

        Webbug.trackScreen(requireActivity(), "tripplanner-details")
        NotificationHelper.get(requireContext()).cancel(3)

        // The banner and the quick actions are refreshed every time the screen comes back.
        showTrmBanner(currentConnection())
        refreshQuickactions()

        val adapter = connectionAdapter
        if (adapter != null && adapter.canEvaluate) {
            adapter.adapter.setTimer()
        }

        // Any connectionUpdated app event reloads the trip; the observer is tied to the view
        // lifecycle under this screen's key.
        AppEvents.connectionUpdated.observeEvent(viewLifecycleOwner, "de.talnolor.ui.planner.screen.ConnectionDetailsScreen") {
            refreshConnection()
        }
    }

    override fun onStart() {
        super.onStart()
        // The navigate listener is set on every start. The location check then fills
        // locationAvailable, which isNavigateEnabled reads, and rebuilds the quick actions.
        quickactionView?.setNavigateListener(NavigateClickListener())
        locationServiceHelper.runWhenAvailable { available ->
            quickactionConfig?.locationAvailable = available
            refreshQuickactions()
        }
        mapMenuAction?.setEnabled(true)
    }

    /**
     * Removes the navigation state listener.
     */
    override fun onStop() {
        super.onStop()
        val listener = navigationStateListener
        // The listener is removed from its session before it is dropped, so a stopped screen gets
        // no more status calls.
        if (listener != null) {
            listener.session?.removeListener(listener)
        }
        navigationStateListener = null
    }

    /** Has the quick actions show again whether the shown connection has a push abo. */
    fun updatePushAboState() {
        currentConnection()?.let(connectionViewModel::loadSubscriptionState)
    }

    /**
     * Null while nothing is selected; each action on the trip starts from this value and returns
     * early on null.
     */
    fun currentConnection(): Connection? = overviewViewModel.selectedConnection.value?.connection

    override fun supportsNavigationBanner(): Boolean {
        // While the map child fragment is shown, it decides; otherwise the base fragment decides.
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_connection_detail)
        return if (fragment is MapScreenFragment) {
            fragment.supportsNavigationBanner()
        } else {
            super.supportsNavigationBanner()
        }
    }

    fun openNavigationMap() {
        // Uses the same screen setup as startNavigation, but starts no session, attaches no
        // destroy observer and leaves mapConnection unchanged.
        if (mapActionAsBack) {
            FragmentUtils.getNavigation(this).navigateBack()
            return
        }
        val navigator = FragmentUtils.getNavigation(this)
        val screen = NavigationMapScreen()
        val screenArgs = MapScreenFragment.createArguments("default")
        screenArgs.putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
        screenArgs.putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", true)
        screenArgs.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
        screen.arguments = screenArgs
        navigator.show(screen, 7)
    }

    /**
     * Stores the current connection and optionally registers a push or adds a change reminder.
     */
    fun storeWithOptions(registerPush: Boolean, addReminder: Boolean) {
        val connection = currentConnection()
        if (connection != null) {
            // Expiry is checked once, before saving: an expired trip is still saved, but gets
            // neither a push nor a reminder.
            val expired = isExpired(connection)
            saveConnection(connection)
            if (registerPush && !expired) {
                // The push registration is posted to the UI thread because it shows a loading
                // dialog.
                ConcurrencyUtils.runOnBackgroundThread {
                    AppUtils.runOnUiThread { registerConnectionPush(connection) }
                }
            }
            if (addReminder && !expired) {
                val type = Reminder.Type.CONNECTION_REMINDER
                TrackingUtils.trackReminderEvent(1, type)
                val reminders = ReminderManager.getInstance(requireContext())
                val context = requireContext()
                val reminder = Reminder.create(context, connection, requestParams, type)
                val registrationContext = requireContext()
                MutableLiveData(ArrayList<Any>())
                RssRepository.instance.channelStore.refresh()
                RssRepository.instance.channelStore.observeChannels().asLiveData()
                val account = PushAccounts.find(PushRegistrationHandler.instance.getUserId(registrationContext))
                // The reminder is scheduled with a flag that is true only when the user's push
                // account exists and is not inactive.
                reminders.schedule(reminder, false, account != null && !account.inactive)
            }
        }
    }

    /**
     * Return true if the current connection is an offline connection in hybrid mode.
     */
    fun isHybridOfflineConnection(): Boolean {
        // Outside HYBRID mode, or without a selected group, the answer is false.
        if (AppConfig.instance.getRequestMode() == MainConfig.RequestMode.HYBRID) {
            val group = overviewViewModel.selectedConnection.value?.group
            if (group != null && group.offline) {
                return true
            }
        }
        return false
    }

    /**
     * Click listener that searches for alternatives of the current connection.
     */
    inner class AlternativesClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val connection = currentConnection()
            val params = requestParams
            // Nothing opens unless both a trip and request params are present.
            if (connection != null && params != null) {
                FragmentUtils.getNavigation(this@ConnectionDetailsFragment).show(alternativesScreen(connection, params), 7)
            }
        }
    }

    /**
     * Click listener for calendar click events.
     */
    inner class CalendarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val connection = currentConnection()
            if (connection != null) {
                Webbug.trackEvent("calendar-pressed")
                // The export suspends, so it runs in this fragment's lifecycle scope and stops
                // together with it.
                lifecycleScope.launch { calendarExport(this@ConnectionDetailsFragment, connection) }
            }
        }
    }

    /**
     * toString returns the title, so code that lists options by their string shows the titles.
     */
    class PushOption(val title: String, val action: Runnable) {
        override fun toString(): String {
            return title
        }
    }

    /**
     * Opens journey details, the map or the station board for the clicked list entry.
     */
    inner class ListItemClickListener : CustomListView.OnItemClickListener {
        override fun onItemClick(position: Int, view: View, parent: ViewGroup) {
            // The row's tag decides the action; without an adapter the tag is ignored and the tap
            // does nothing.
            val tag = if (connectionAdapter != null) view.tag else null
            if (tag is Connection2) {
                if (connectionAdapter != null) {
                    val journey = tag.journey
                    // A journey without details opens nothing.
                    if (journey.details != null) {
                        val screen = JourneyScreenFactory.create(requireActivity(), journey, tag.departure)
                        FragmentUtils.getNavigation(this@ConnectionDetailsFragment).show(screen!!, 7)
                        return
                    }
                }
            } else if (tag is Section) {
                val adapter = connectionAdapter
                if (adapter != null) {
                    val connection = adapter.connection
                    if (connection != null) {
                        val mapScreen = MapScreenFragment.ArgumentsFactory.newInstance("default")
                        // The adapter's trip becomes the displayed trip before the zoom, so the
                        // map draws it.
                        showConnection(connection, this@ConnectionDetailsFragment)
                        val polyline = tag.polyline
                        // Zooms to the section's polyline when it has points and otherwise to the
                        // box between departure and arrival; when neither is known, the map opens
                        // without a zoom.
                        if (polyline.isAvailable() && !polyline.getPoints().isEmpty()) {
                            val points = polyline.getPoints().toTypedArray()
                            mapViewModel.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(*points))
                        } else {
                            val start = tag.departure.location.geoPoint
                            val end = tag.arrival.location.geoPoint
                            if (start != null && end != null) {
                                mapViewModel.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(start, end))
                            }
                        }
                        FragmentUtils.getNavigation(this@ConnectionDetailsFragment).show(mapScreen, 7)
                        return
                    }
                }
            } else if (tag is TariffFare) {
                val adapter = connectionAdapter
                if (adapter != null) {
                    val connection = adapter.connection
                    val request = StationRequestParams(null)
                    val station = tag.location
                    // Example: a fare with a departure time opens the station board at that time
                    // on the trip's departure date, and one with only an arrival time uses that
                    // time. With neither time, the board opens at now when
                    // REQUEST_NOW_SETS_NOW_MODE is false, and with no time otherwise.
                    val time = tag.departureTime ?: tag.arrivalTime
                    val dateTime = if (time == null) {
                        if (!AppConfig.instance.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
                            DateTimeUtils.nowAsSystemDateTime()
                        } else {
                            null
                        }
                    } else {
                        DateTimeMapper.toDateTime(connection!!.departureDate, time)
                    }
                    val screen = StationTableScreens.createScreen(request, station, dateTime)
                    FragmentUtils.getNavigation(this@ConnectionDetailsFragment).show(screen, 7)
                }
            }
        }
    }

    /**
     * Click listener for share click events.
     */
    inner class ShareClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The tap is tracked even without a trip; the mail dialog opens only when there is
            // one.
            Webbug.trackEvent("share-pressed")
            val connection = currentConnection()
            if (connection != null) {
                MailDialogHandler(requireActivity(), connection).dialog?.show()
            }
        }
    }

    /**
     * Click listener for tariff bar click events.
     */
    inner class TariffBarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Takes the link from the tariff info's tagged object and prepares it like
            // openTariffLink, but tracks it as tariffcontent-bar-pressed.
            val link = tariffViewModel.tariffInfo.value?.taggedObject
            if (link != null) {
                link.connection = currentConnection()
                link.requestParams = requestParams
                ExternalLinkOpener.open(requireActivity(), link, FragmentUtils.getNavigation(this@ConnectionDetailsFragment), "tariffcontent-bar-pressed")
            }
        }
    }

    /**
     * Selects the connection belonging to the head page the user scrolled to.
     */
    inner class HeadPageCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Set while the pager is between pages; a later callback with a zero pixel offset then
         * marks the swipe as settled.
         */
        var scrolling = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val data = overviewViewModel.selectedConnection.value
            val group = data?.group
            if (data != null && group != null) {
                // Only an offset-free callback that follows a movement selects a trip, so dragging
                // and idle callbacks select nothing.
                if (positionOffsetPixels != 0) {
                    scrolling = true
                    return
                }
                if (scrolling) {
                    scrolling = false
                    // Example: with four trips in a right-to-left layout, page 1 maps to index 4 -
                    // 1 - 1 = 2, which matches the reversed list in the head adapter.
                    val mirroredIndex = group.connections.size - 1 - position
                    val index = if (isRtl) mirroredIndex else position
                    val connection = group.connections[index]
                    // The check compares identity, so selecting the same object again is skipped.
                    // A new selection is also written into the arguments, so a recreated fragment
                    // starts from it.
                    if (connection !== data.connection) {
                        overviewViewModel.selectConnection(data.groupId, connection)
                        ConnectionArguments.putConnection(requireArguments(), requireActivity(), "de.talnolor.arguments.details.connection", connection)
                    }
                }
            }
        }
    }

    inner class HideContainerAnimationListener(val group: ViewGroup) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            // GONE frees the list's space for the map; the quick actions are refreshed again 300
            // ms later on the main thread.
            group.visibility = View.GONE
            updateMapMenuActions()
            val handler = Handler()
            handler.postDelayed({ refreshQuickactions() }, 300L)
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }

    inner class ShowContainerAnimationListener : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            updateMapMenuActions()
            val handler = Handler()
            handler.postDelayed({ refreshQuickactions() }, 300L)
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }

    /**
     * Click listener for map click events.
     */
    inner class MapClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("map-pressed")
            // Only sets mapVisible; its observer calls showMap.
            mapVisible.value = true
        }
    }

    inner class StopSelectionHandler

    /**
     * Decides which quick actions are offered for the current connection.
     */
    inner class QuickactionCallbacks : QuickactionView.Configuration() {
        /**
         * Filled from the location service in onStart; isNavigateEnabled needs it when no
         * navigation is current.
         */
        var locationAvailable = false
        val config: AppConfig = AppConfig.instance

        /**
         * The text is the tariff link's own text; without a link there is no text, matching
         * isExternalContentEnabled.
         */
        override fun getExternalContentText(): String? {
            val link = tariffViewModel.tariffInfo.value?.taggedObject
            if (link != null) {
                return link.text
            }
            return null
        }

        override fun isCalendarEnabled(): Boolean {
            return config.getBoolean("DETAILS_SAVE_CALENDAR", false)
        }

        /**
         * Example: with the export command off and EMAIL on, the result is true. With EMAIL off,
         * SMS off and CALENDAR on, it is still true. With EMAIL, SMS, CALENDAR and LOCATION all
         * off, it is false.
         */
        override fun isExportEnabled(): Boolean {
            if (!config.getBoolean("DETAILS_EXPORT_COMMAND", false)) {
                if (!config.getBoolean("EXPORT_DIALOG_EMAIL", true)) {
                    if (config.getBoolean("EXPORT_DIALOG_SMS", true) && AppUtils.isSMSAvailable(requireContext())) {
                        return true
                    }
                    if (!config.getBoolean("EXPORT_DIALOG_CALENDAR", true) && !config.getBoolean("EXPORT_DIALOG_LOCATION", false)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        override fun isExternalContentEnabled(): Boolean {
            return tariffViewModel.tariffInfo.value?.taggedObject != null
        }

        override fun isCheckInOutEnabled(): Boolean {
            return AppConfig.instance.getBoolean("VMT_FAIRTIQ_ENABLED", false)
        }

        override fun isMapEnabled(): Boolean {
            return config.getBoolean("USE_MAPS", true) && !config.getBoolean("DETAILS_MAP_COMMAND", false)
        }

        override fun isNavigateEnabled(): Boolean {
            // In Kotlin, && binds tighter than ||: a current navigation is enough; otherwise
            // navigation type 2 and an available location are both needed.
            return NavigationRegistry.current() != null || config.getNavigationType() == 2 && locationAvailable
        }

        override fun isPushEnabled(): Boolean {
            val connection = currentConnection()
            if (connection != null) {
                // Needs a trip and either push feature 1, push feature 2, or change reminders
                // together with DETAILS_NEW_PUSH_ACTIVATION.
                if (config.hasPushFeature(1) || config.hasPushFeature(2) || config.isChangeReminderEnabled() && config.getBoolean("DETAILS_NEW_PUSH_ACTIVATION", false)) {
                    // Example: with PUSH_HIDE_FOR_IV_CONNECTIONS set, a walk-only trip gets no
                    // push action, while a trip of any other type keeps it.
                    return !AppConfig.instance.getBoolean("PUSH_HIDE_FOR_IV_CONNECTIONS", false) || !isIndividualTransportOnly(connection)
                }
            }
            return false
        }

        override fun isSaveEnabled(): Boolean {
            // Needs both a storage id on the trip and ENABLE_STORED_CONNECTIONS.
            return currentConnection()?.storageId != null && config.getBoolean("ENABLE_STORED_CONNECTIONS", false)
        }
    }

    /**
     * Navigation state listener that keeps the navigate button up to date.
     */
    inner class NavigationButtonUpdater : NavigationStateListener {
        /**
         * The session this listener is attached to; onStop removes the listener from it.
         */
        var session: NavigationSession? = null

        override fun onStatusChanged(status: NavigationStatus): Boolean {
            val ordinal = status.ordinal
            // Ordinals 0 and 3 only refresh the button, and ordinal 18 also redraws the current
            // trip on the map; all other statuses change nothing. Every status returns true.
            if (ordinal != 0 && ordinal != 3) {
                if (ordinal == 18) {
                    lifecycleScope.launch { updateMapConnection(currentConnection()) }
                    updateButton()
                }
            } else {
                updateButton()
            }
            return true
        }

        override fun onProgress(value: Int, total: Int) {}

        fun updateButton() {
            // canNavigate decides the button state, and navigateButtonActive keeps the same value.
            val active = canNavigate(currentConnection(), session)
            quickactionView?.setNavigateButtonState(active)
            navigateButtonActive = active
        }
    }

    /**
     * Click listener for navigation click events.
     */
    inner class NavigateClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("navigate-pressed")
            val navigation = NavigationRegistry.current()
            // When a navigation is already current, coarse location is requested and the launcher
            // then opens the map whatever the answer.
            if (navigation != null) {
                navigationPermissionLauncher.launch(arrayOf("android.permission.ACCESS_COARSE_LOCATION"))
                return
            }
            val context = requireContext()
            // When location is off, a dialog offers the settings screen; coming back from it opens
            // the navigation map.
            if (!LocationSettings.isEnabled(context)) {
                val appName = requireContext().applicationInfo.loadLabel(requireContext().packageManager)
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.haf_navigation))
                    .setMessage(getString(R.string.haf_details_navigate_dialog, appName))
                    .setPositiveButton(getString(R.string.haf_settings)) { _, _ -> locationSettingsLauncher.launch(Unit) }
                    .setNegativeButton(getString(R.string.haf_cancel), null)
                    .show()
                return
            }
            // Otherwise, once the location service answers, a session is fetched for the current
            // trip, and navigation starts only when location is available.
            locationServiceHelper.runWhenAvailable { available ->
                if (available) {
                    startNavigationIfPossible(NavigationRegistry.sessionFor(context, currentConnection(), requestParams))
                }
            }
        }
    }

    inner class JourneySelectionHandler

    /**
     * Click listener for push click events.
     */
    inner class PushClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("push-pressed")
            // With DETAILS_NEW_PUSH_ACTIVATION the tap subscribes directly, opening the stored abo
            // when aboId is set. Otherwise the options dialog is built from the trip's
            // subscription, or from null when there is no trip.
            val newActivation = AppConfig.instance.getBoolean("DETAILS_NEW_PUSH_ACTIVATION", false)
            if (newActivation) {
                lifecycleScope.launch { subscribeConnection(aboId) }
                return
            }
            lifecycleScope.launch {
                val options = buildPushOptions(currentConnection()?.let { PushQueries.query { getSubscription(it) } })
                AlertDialog.Builder(requireContext())
                    .setItems(options.map { it.title }.toTypedArray()) { _, which -> options[which].action.run() }
                    .show()
            }
        }
    }

    /**
     * Click listener for save click events.
     */
    inner class SaveClickListener : View.OnClickListener {
        /**
         * Exposes the outer fragment as a plain Java field.
         */
        @JvmField val fragment = this@ConnectionDetailsFragment

        override fun onClick(v: View) {
            val connection = currentConnection()
            if (connection != null) {
                // A stored trip is deleted with an undo; a trip that is not stored is saved unless
                // it has expired.
                if (History.isStored(connection)) {
                    Webbug.trackEvent("mytrips-deleted")
                    History.delete(connection, true)
                    quickactionView?.setSaveButtonState(false)
                    val container = detailContainer
                    val snackbar = if (container != null) {
                        SnackbarUtils.createSnackbar(container, R.string.haf_toast_connection_erased, Snackbar.LENGTH_LONG)
                    } else {
                        null
                    }
                    if (snackbar != null) {
                        // Undo calls saveConnection, which adds the trip to history again and
                        // marks the button as saved.
                        snackbar.setAction(R.string.haf_undo) { saveConnection(connection) }
                        snackbar.show()
                    }
                } else {
                    if (isExpired(connection)) {
                        Webbug.trackEvent("mytrips-saved")
                        UiUtils.showToast(context, R.string.haf_toast_connection_not_stored_expired)
                        return
                    }
                    Webbug.trackEvent("mytrips-saved")
                    // With STORED_CONNECTIONS_SHOW_DIALOG, saving goes through HistorySaveRunnable
                    // with the push and reminder flags, posted to the UI thread after a hop to a
                    // background thread.
                    if (AppConfig.instance.getBoolean("STORED_CONNECTIONS_SHOW_DIALOG", false)) {
                        ConcurrencyUtils.runOnBackgroundThread {
                            AppUtils.runOnUiThread(HistorySaveRunnable(AppConfig.instance.hasPushFeature(1), AppConfig.instance.isChangeReminderEnabled(), this, connection))
                        }
                        return
                    }
                    if (!History.isStored(connection)) {
                        saveConnection(connection)
                    }
                }
            }
        }
    }

    /**
     * Animation listener that shows or hides the sticky button bar on animation end.
     */
    inner class StickyButtonAnimationListener(val visible: Boolean) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            // The visibility changes only once the animation has finished playing.
            ViewUtils.setVisible(stickyContainer, visible)
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }

    inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // A swipe reloads the trip; the refresh result then stops the spinner.
            refreshConnection()
        }
    }

    companion object {
        /** The entries of the push dialog for [screen], given its connection's [subscription]. */
        suspend fun buildMenuEntries(screen: ConnectionDetailsFragment, subscription: PushAbo?): ArrayList<PushOption> =
            screen.buildPushOptions(subscription)

        @JvmStatic
        fun showSubscriptionStateMessage(group: ViewGroup, text: String?, iconRes: Int) {
            // The first call inflates the stub, which takes its place in the hierarchy; later
            // calls find the inflated message view by its id. When neither view is found, nothing
            // is shown.
            val messageView: View? = if (group.findViewById<View>(R.id.stub_subscription_state_message) != null) {
                (group.findViewById<View>(R.id.stub_subscription_state_message) as ViewStub).inflate()
            } else {
                group.findViewById(R.id.subscription_state_message)
            }

            if (messageView != null) {
                messageView.findViewById<ImageView>(R.id.attribute_icon).setImageResource(iconRes)
                messageView.findViewById<TextView>(R.id.attribute_text).text = text
                messageView.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun showConnection(connection: Connection?, fragment: ConnectionDetailsFragment) {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // The banner runs in the view's lifecycle scope. A null trip skips the banner but
            // still clears the displayed trip, which removes that trip from the map.
            if (connection != null) {
                viewLifecycleOwner.lifecycleScope.launch { fragment.showTrmBanner(connection) }
            }
            fragment.displayedConnection.value = connection
        }

        /**
         * Returns true if the arrival of the connection lies at least two hours in the past.
         */
        @JvmStatic
        fun isExpired(connection: Connection): Boolean {
            // The arrival time is combined with the departure date to form the arrival moment.
            val arrivalTime = connection.arrival.arrivalTime
            val arrival = DateTimeMapper.toDateTime(connection.departureDate, arrivalTime)
            return DateTimeUtils.minutesUntilNow(arrival, TimeZoneSource.current()) >= 120L
        }

        @JvmStatic
        fun canNavigate(connection: Connection?, session: NavigationSession?): Boolean {
            // All three must hold: navigation type 2, the trip present in the active connection
            // repository, and a session in nav state.
            return AppConfig.instance.getNavigationType() == 2 &&
                History.getActiveConnectionRepository().getItem(connection) != null &&
                session != null && session.navState
        }

        @JvmStatic
        fun isIndividualTransportOnly(connection: Connection): Boolean {
            val walkOnly = ConnectionType.WALKONLY
            val type = connection.type
            return type == walkOnly || type == ConnectionType.BIKEONLY || type == ConnectionType.CARONLY
        }
    }
}
