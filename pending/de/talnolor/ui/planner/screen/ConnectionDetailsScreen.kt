/*
 * Displays one selected journey connection with its stops, real-time messages, tariff data and a
 * quick-action bar. From this screen the user can swap the list for a map, hand over to
 * navigation, and reach push subscriptions, calendar export, saving and sharing. The connection is
 * not held locally: getConnection reads the selection of a ConnectionSelectionViewModel, which the
 * selection observer reads and HeadPagerChangeListener writes. onCreate reads arguments, obtains
 * view models and registers menu actions and permission launchers; onCreateView then finds the
 * views, wires the listeners and subscribes observers to the tariff, selection and details view
 * models. Map state is spread over mapScreen, mapViewModel, mapShown, mapTransitioning and
 * currentConnection, which showMapOverlay, startNavigation and mapLifecycleObserver all update.
 */
package de.talnolor.ui.planner.screen

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import de.talnolor.app.MainConfig
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.GeoPoint
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType
import de.talnolor.data.Stop
import de.talnolor.data.history.History
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.navigation.NavigationManagerProvider
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.spf.R
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmService
import de.talnolor.ui.view.CirclePageIndicator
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
import de.talnolor.utils.async
import de.talnolor.utils.awaitDeferred
import de.talnolor.utils.enrichAsync
import de.talnolor.utils.getRequestParams
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import haf.AlertPermissionCallback
import haf.AppConfig
import haf.CalendarEntry
import haf.CalendarExport
import haf.CancelSubscriptionListener
import haf.CheckInOutClickListener
import haf.ColorCompat
import haf.Connection
import haf.ConnectionDetailsController
import haf.ConnectionDetailsViewModel
import haf.ConnectionExportDialog
import haf.ConnectionListScreen
import haf.ConnectionReloadRequest
import haf.ConnectionResult
import haf.ConnectionSection
import haf.ConnectionSelectionViewModel
import haf.ConnectionUpdateObserver
import haf.DataHelpers
import haf.DateTime
import haf.DefaultNavigationManager
import haf.DetailsController
import haf.DetailsErrorObserver
import haf.DetailsLoadingObserver
import haf.DetailsScreenController
import haf.DismissClickListener
import haf.DismissDialogRunnable
import haf.EnrichedConnectionCallback
import haf.ExportMenuAction
import haf.ExternalContent
import haf.ExternalContentObserver
import haf.ExternalContentOpener
import haf.GisSection
import haf.HighlightCallback
import haf.LifecycleSource
import haf.ListLiveData
import haf.LocalBroadcasts
import haf.LocationScreenConfig
import haf.LocationScreenTab
import haf.MapPermissionCallback
import haf.NavigationCallback
import haf.NavigationDialogs
import haf.NavigationEvent
import haf.NavigationManager
import haf.NavigationMapScreen
import haf.NavigationScreen
import haf.NavigationStateListener
import haf.NotificationCanceller
import haf.PushAbo
import haf.PushAboFactory
import haf.PushAboStore
import haf.PushAsyncCallback
import haf.PushEditScreen
import haf.PushEditViewModel
import haf.PushNotificationViewModel
import haf.PushSubscriber
import haf.PushSubscriptionCallback
import haf.Reminder
import haf.ReminderRegistry
import haf.ReminderScheduler
import haf.RequestParams
import haf.RequestPermissionsContract
import haf.ResultLauncher
import haf.RtMessageAdapter
import haf.RtMessageClickListener
import haf.RtMessageRules
import haf.SaveConnectionTask
import haf.ScreenActionTask
import haf.ScreenActivityUtils
import haf.ScreenNavigation
import haf.ScreenTask
import haf.ScreenUiAction
import haf.ScreenUtils
import haf.SelectionObserver
import haf.SerializationUtils
import haf.ShowListMenuAction
import haf.SotHintViewHolder
import haf.StartNavigationCallback
import haf.StartNavigationTask
import haf.StickyContentObserver
import haf.StopSelection
import haf.StopSelectionScreen
import haf.StoredConnection
import haf.SubscriptionCompleteListener
import haf.SubscriptionLoader
import haf.SubscriptionTask
import haf.TariffButtonObserver
import haf.TariffData
import haf.TariffListArguments
import haf.TariffListScreen
import haf.TariffOverviewObserver
import haf.TariffViewModel
import haf.TrackingScreen
import haf.TrackingScreenType
import haf.TrmServiceProvider
import haf.UndoDeleteListener
import haf.UserIdParser
import java.util.ArrayList

open class ConnectionDetailsScreen : NavigationScreen() {

    /**
     * Attached to map screen lifecycles by showMapOverlay and startNavigation. On ON_DESTROY it
     * clears this screen's details highlight, focused section, track extent and flyout from the
     * map view model, so a later map does not start with them. On ON_CREATE it enriches
     * currentConnection again and re-applies its highlight, the same steps showMapOverlay
     * performs. When mapViewModel is null, neither branch touches the map.
     */
    val mapLifecycleObserver = object : androidx.lifecycle.g {
        override fun onStateChanged(source: LifecycleSource, event: androidx.lifecycle.f.b) {
            if (event == androidx.lifecycle.f.b.ON_DESTROY) {
                mapViewModel?.let { model ->
                    model.removeDetailsHighlight(currentConnection)
                    ScreenUtils.setLiveDataValue(model.focusedSection, null)
                    model.setTrackExtent(null)
                    model.showFlyout(null)
                }
                source.lifecycle.c(this)
            } else if (event == androidx.lifecycle.f.b.ON_CREATE) {
                // Snapshot of currentConnection. It is written back unchanged below, so this
                // branch only refreshes the highlight of the connection already tracked.
                val connection = currentConnection

                if (mapViewModel != null) {
                    if (connection != null) {
                        enrichAsync(connection, requireContext(), source).awaitDeferred(
                            EnrichedConnectionCallback(this@ConnectionDetailsScreen, connection, source),
                            source
                        )
                    }

                    // The previous highlight is removed before the new one is requested, so the
                    // map never holds a stale highlight for currentConnection next to the fresh
                    // one.
                    mapViewModel!!.removeDetailsHighlight(currentConnection)

                    currentConnection = connection
                    if (connection != null) {
                        mapViewModel!!.setDetailsHighlight(connection).awaitDeferred(
                            HighlightCallback(this@ConnectionDetailsScreen, connection),
                            source
                        )
                    }
                }
            }
        }
    }

    /**
     * Scope key read from the arguments in onCreate, falling back to ScreenUtils.defaultScopeName.
     * pushViewModel is obtained with it, and subscribeToPushAbo opens PushEditScreen with the same
     * key.
     */
    var scopeName: String? = null
    var contentContainer: ViewGroup? = null
    /**
     * Created lazily by showMapOverlay and reused on later calls until onDestroy sets it back to
     * null.
     */
    var mapScreen: MapScreen? = null
    /**
     * Set to true only when MapEnterAnimationListener finishes, and to false only when
     * MapExitAnimationListener finishes. onCreateView re-shows the map without animation while it
     * is true. updateMenuVisibility and supportsNavigationBanner branch on it.
     */
    var mapShown: Boolean = false

    /**
     * Set to the animate flag by showMapOverlay. It is cleared 300 ms after an enter or exit
     * animation ends, and in onPause. Being volatile, a read on any thread sees the latest write.
     */
    @Volatile
    var mapTransitioning: Boolean = false
    var connectionSelectionViewModel: ConnectionSelectionViewModel? = null
    var detailsViewModel: ConnectionDetailsViewModel? = null
    /**
     * Optional push subscription id from the arguments. getPushAbo prefers it only while the abo
     * store still contains it.
     */
    var aboId: String? = null
    /**
     * Connection whose details highlight was last requested on the map. It is kept so the
     * highlight can be removed before another one is set.
     */
    var currentConnection: Connection? = null
    /**
     * Search parameters parsed from the arguments, or null when none were passed. They are
     * attached to external content, abos, reminders, the tariff list and the alternatives search.
     */
    var requestParams: RequestParams? = null
    /**
     * Cleared in onDestroyView. ConnectionItemClickListener ignores clicks while it is null, and
     * onPause/onResume stop and restart its refresh timer.
     */
    var routeController: ConnectionDetailsController? = null
    var headerAdapter: RtMessageAdapter<Connection>? = null
    var footerAdapter: RtMessageAdapter<Connection>? = null
    var tariffViewModel: TariffViewModel? = null
    var mapViewModel: MapViewModel? = null
    var pushViewModel: PushEditViewModel? = null
    var notificationViewModel: PushNotificationViewModel? = null
    var externalContentContainer: View? = null
    var referenceTime: DateTime? = null
    var requestOffline: Boolean? = null
    var rootView: ViewGroup? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var headView: ConnectionView? = null
    var headPager: ViewPager? = null
    var pageIndicator: CirclePageIndicator? = null
    var connectionList: CustomListView? = null
    var tariffProgress: ProgressBar? = null
    var quickActions: QuickactionView? = null
    var offlineText: TextView? = null
    var alternativesButton: View? = null
    var upperMessageList: CustomListView? = null
    var lowerMessageList: CustomListView? = null
    var legendList: CustomListView? = null
    var sotHintView: SotHintViewHolder? = null
    /**
     * Stop selection waiting for a stored connection to be reloaded. While it is non-null, further
     * incomplete selections are not queued (see openStopSelection).
     */
    var pendingStopsSelection: StopSelection? = null
    var screenController: DetailsScreenController? = null
    var pendingState: String? = null
    /**
     * When true, startSubscription only shows an alert and subscribes nothing.
     */
    var subscriptionDisabled: Boolean = false
    var navigationListener: NavigationListener? = null
    /**
     * Read once in onCreate. HeadPagerChangeListener uses it to map pager positions in reverse.
     */
    var isRtl: Boolean = false
    var quickActionCallbacks: QuickActionStateProvider? = null
    var uiUpdateReceiver: UiUpdateReceiver? = null

    var showMapAction: SimpleMenuAction? = null
    var showListAction: SimpleMenuAction? = null
    var navigateButtonEnabled: Boolean = false

    var hasPendingSave: Boolean = false
    var hasPendingNavigation: Boolean = false
    var navigationState: NavigationManager? = null

    //Navigation handling
    var mapActionAsBack: Boolean = false
    /**
     * The three permission launchers are registered in onCreate, each with a
     * RequestPermissionsContract and its own callback, and unregistered in onDestroy.
     */
    var mapPermissionLauncher: ResultLauncher<Array<String>>? = null
    var alertLauncher: ResultLauncher<Array<String>>? = null
    var exportLauncher: ResultLauncher<Array<String>>? = null

    final override fun getTrackingScreen(): TrackingScreen = TrackingScreen(TrackingScreenType.CONNECTION_DETAILS)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_title_conn_details)
        customTitle = true

        val bundle = requireArguments()
        scopeName = bundle.getString("ScopedViewModels.scopeName", ScreenUtils.defaultScopeName(this))
        mapActionAsBack = bundle.getBoolean("de.talnolor.arguments.details.mapActionAsBack")

        // A value put into requestOffline before onCreate runs is kept; the argument is read only
        // while the field is still null.
        if (requestOffline == null) {
            requestOffline = bundle.getBoolean("de.talnolor.arguments.details.forOfflineconnection")
        }
        aboId = bundle.getString("de.talnolor.arguments.details.aboId")
        // pushViewModel is obtained through the activity and scopeName, unlike the notification
        // and tariff view models, which come from this screen alone.
        pushViewModel = ScreenUtils.scopedViewModels(requireActivity(), this, scopeName).a(PushEditViewModel::class.java)
        notificationViewModel = ScreenUtils.viewModels(this).a(PushNotificationViewModel::class.java)
        tariffViewModel = ScreenUtils.viewModels(this).a(TariffViewModel::class.java)
        // SubscriptionCompleteListener is registered for results posted under the key
        // connDetailSubscriptionComplete, with this screen as owner.
        FragmentResultManager.instance.setResultListener(
            "connDetailSubscriptionComplete",
            this,
            SubscriptionCompleteListener(1, this)
        )
        connectionSelectionViewModel = ConnectionSelectionViewModel.forScreen(requireActivity(), this)
        detailsViewModel = ScreenUtils.viewModels(this).a(ConnectionDetailsViewModel::class.java)
        // The string is checked first, so a missing argument leaves requestParams null without
        // calling getRequestParams.
        if (bundle.getString("de.talnolor.arguments.details.requestParams") != null) {
            requestParams = bundle.getRequestParams("de.talnolor.arguments.details.requestParams") as RequestParams?
        }
        isRtl = AppUtils.isRtl(requireContext())
        val ruleProvider = RtMessageRules.getInstance(context)
        // The header and footer adapters differ only in the rule set taken from RtMessageRules.
        // onCreateView binds them to the upper and lower message lists.
        headerAdapter = RtMessageAdapter(context, ruleProvider.getRules("ConnectionDetailsHeader"), null)
        footerAdapter = RtMessageAdapter(context, ruleProvider.getRules("ConnectionDetailsFooter"), null)
        uiUpdateReceiver = UiUpdateReceiver()
        // The refresh action needs the app-wide refresh menu flag and canRefreshConnection. That
        // in turn needs REFRESH_DETAIL_SCREEN_ENABLED, a request mode other than OFFLINE, and no
        // offline result in hybrid mode.
        if (AppConfig.instance.isRefreshMenuEnabled() && canRefreshConnection()) {
            addMenuAction(RefreshMenuAction(10, ScreenActionTask(this, 0)))
        }

        // The export menu action and the export quick action exclude each other:
        // QuickActionStateProvider.isExportEnabled returns false whenever DETAILS_EXPORT_COMMAND
        // is true.
        if (AppConfig.instance.getBoolean("DETAILS_EXPORT_COMMAND", false)) {
            addSimpleMenuAction(
                R.string.haf_details_export,
                de.talnolor.android.R.drawable.haf_action_share,
                5,
                ExportMenuAction(this, 0)
            )
        }

        // The map and list actions are stored so updateMenuVisibility can toggle them. It is
        // called right away so the initial menu matches mapShown.
        showMapAction = addSimpleMenuAction(R.string.haf_show_map, R.drawable.haf_action_map, 5, ScreenUiAction(this, 1))

        showListAction = addSimpleMenuAction(
            de.talnolor.android.R.drawable.haf_action_connection,
            R.string.haf_show_list,
            de.talnolor.android.R.drawable.haf_action_connection,
            5,
            ShowListMenuAction(this, 0)
        )
        updateMenuVisibility()

        // The launchers must be registered here in onCreate rather than on demand. Their callbacks
        // receive the permission results for map, alerts and export.
        mapPermissionLauncher = registerForActivityResult(RequestPermissionsContract(), MapPermissionCallback(this))

        alertLauncher = registerForActivityResult(RequestPermissionsContract(), AlertPermissionCallback(20, this))

        exportLauncher = registerForActivityResult(RequestPermissionsContract(), NavigationCallback(this))
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        quickActionCallbacks = QuickActionStateProvider()
        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_connection_details, container, false) as ViewGroup
        contentContainer = rootView!!.findViewById(R.id.view_connection_detail_container)
        // swipeRefresh is null when the container is not a SwipeRefreshLayout. Every later use
        // goes through ?., so pull-to-refresh is then simply absent.
        swipeRefresh = contentContainer as? SwipeRefreshLayout
        headView = rootView!!.findViewById(R.id.connection_detail_head)
        headView!!.visibility = View.INVISIBLE
        headView!!.setWalkInfoVisible(false)
        connectionList = rootView!!.findViewById(R.id.list_connection)
        upperMessageList = rootView!!.findViewById(R.id.rt_upper_message_list)
        lowerMessageList = rootView!!.findViewById(R.id.rt_lower_message_list)
        quickActions = rootView!!.findViewById(R.id.connection_detail_navigation_quickactions)
        tariffProgress = rootView!!.findViewById(R.id.progress_load_tariffs)
        legendList = rootView!!.findViewById(R.id.connection_detail_legend_list)
        sotHintView = rootView!!.findViewById<View>(R.id.sot_hint_layout).let {
            SotHintViewHolder(it)
        }
        offlineText = rootView!!.findViewById(R.id.text_offline)
        val altButton = rootView!!.findViewById<View>(R.id.button_show_alternatives)
        alternativesButton = altButton
        // The alternatives button may be missing from the layout. When present, its click opens a
        // ConnectionListScreen that searches for alternatives.
        altButton?.setOnClickListener(ShowAlternativesClickListener())
        headPager = rootView!!.findViewById(R.id.connection_detail_head_pager)
        headPager!!.b(HeadPagerChangeListener())
        pageIndicator = rootView!!.findViewById(R.id.connection_detail_head_pager_indicator)
        swipeRefresh?.run {
            setOnRefreshListener(RefreshListener())
            SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefresh)
        }
        quickActionCallbacks = QuickActionStateProvider()
        connectionList!!.setOnItemClickListener(ConnectionItemClickListener())
        // Both message lists open real-time messages through RtMessageClickListener. They are
        // nullable, so binding is skipped when a list is absent.
        upperMessageList?.run {
            setAdapter(headerAdapter)
            setOnItemClickListener(RtMessageClickListener(this@ConnectionDetailsScreen.context))
        }

        lowerMessageList?.run {
            setAdapter(footerAdapter)
            setOnItemClickListener(RtMessageClickListener(this@ConnectionDetailsScreen.context))
        }
        // Quick actions first take their enabled state from quickActionCallbacks, then get one
        // listener per action. onDestroyView sets these listeners back to null.
        quickActions?.run {
            updateState(quickActionCallbacks)
            setPushListener(PushClickListener())
            setExportListener(ShareClickListener())
            setCalendarListener(CalendarClickListener())
            setMapListener(MapClickListener())
            setSaveListener(SaveClickListener())
            setExtContentTariffsListener(TariffBarClickListener())
            setCheckInOutListener(CheckInOutClickListener(26, this@ConnectionDetailsScreen))
        }

        // When the view is recreated while the map was showing, the map is put back at once
        // without the fade. mapShown is already true in that case.
        if (mapShown) {
            showMapOverlay(false)
        }
        (rootView!!.findViewById<TextView>(R.id.text_note))?.run {
            val text = StringUtils.getNoteText(requireContext())
            this.text = text
            if (TalnolorTextUtils.containsUrlSpan(text)) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        val legendText = rootView!!.findViewById<TextView>(R.id.text_legend)
        // The real-time legend text is filled only in the REAL_ICON real-time mode.
        if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON) {
            ViewUtils.setTextAndVisibility(
                legendText,
                StringUtils.getRealTimeNoteText(requireContext())
            )
        }

        externalContentContainer = rootView!!.findViewById(R.id.button_external_content_sticky_container)

        val stickyTariffButton = rootView!!.findViewById<Button>(R.id.button_external_content_sticky)
        val tariffButton = rootView!!.findViewById<Button>(R.id.button_external_content)
        val tariffsButton = rootView!!.findViewById<Button>(R.id.button_show_tariff_list)
        val tariffOverviewList = rootView!!.findViewById<RecyclerView>(R.id.list_overview_tariff)
        val tariffInfoLegendList = rootView!!.findViewById<RecyclerView>(R.id.list_tariff_infobox_groups)

        val viewLifecycleOwner = viewLifecycleOwner

        // Below HCI version 1.5, the tariff list button gets a fixed click listener that opens
        // TariffListScreen. From 1.5 on, its behaviour comes from tariffListAction through
        // TariffButtonObserver.
        if (AppUtils.getHciVersionCode() < 1.5) {
            tariffsButton.setOnClickListener(TariffOverviewClickListener())
        } else {
            tariffViewModel!!.tariffListAction.observe(
                viewLifecycleOwner,
                TariffButtonObserver(
                    3,
                    this,
                    tariffsButton
                )
            )
        }

        // Each tariff button has its own action LiveData in tariffViewModel, and each observer is
        // handed the button it updates.
        tariffViewModel!!.externalContentAction.observe(
            viewLifecycleOwner,
            ExternalContentObserver(
                7,
                this,
                tariffButton
            )
        )

        tariffViewModel!!.stickyContentAction.observe(
            viewLifecycleOwner,
            StickyContentObserver(
                5,
                this,
                stickyTariffButton
            )
        )

        // Visibility and text of the tariff views are bound to tariffViewModel fields with the
        // view lifecycle owner, so only the view model needs to change to update them.
        BindingUtils.bindVisibleOrGone(externalContentContainer, viewLifecycleOwner, tariffViewModel!!.stickyContainerVisible)
        BindingUtils.bindVisibleOrGone(tariffButton, viewLifecycleOwner, tariffViewModel!!.externalContentButtonVisible)
        BindingUtils.bindVisibleOrGone(tariffsButton, viewLifecycleOwner, tariffViewModel!!.tariffListButtonVisible)
        BindingUtils.bindVisibleOrGone(tariffOverviewList, viewLifecycleOwner, tariffViewModel!!.overviewVisible)
        BindingUtils.bindVisibleOrGone(tariffInfoLegendList, viewLifecycleOwner, tariffViewModel!!.infoboxGroupsVisible)

        BindingUtils.bindText(stickyTariffButton, viewLifecycleOwner, tariffViewModel!!.stickyButtonText)
        BindingUtils.bindText(tariffButton, viewLifecycleOwner, tariffViewModel!!.externalContentButtonText)
        BindingUtils.bindText(tariffsButton, viewLifecycleOwner, tariffViewModel!!.tariffListButtonText)

        tariffViewModel!!.tariffInfo.observe(
            viewLifecycleOwner,
            TariffOverviewObserver(
                4,
                this,
                tariffOverviewList
            )
        )

        // In the SIMPLE tariff layout mode, the overview list gets a transparent background.
        if (MainConfig.instance.getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            val context = requireContext()
            tariffOverviewList.setBackgroundColor(ColorCompat.Api23.getColor(context, R.color.haf_transparent))
        }

        tariffViewModel!!.infoboxGroups.observe(
            viewLifecycleOwner,
            TariffButtonObserver(
                4,
                this,
                tariffInfoLegendList
            )
        )

        // Selection changes reach the screen through SelectionObserver, while
        // HeadPagerChangeListener writes to that same selection.
        connectionSelectionViewModel!!.selection.observe(viewLifecycleOwner, SelectionObserver(this, 0))
        registerResultCallback(MapPermissionCallback(this))

        // The details view model publishes connection updates, loading state, stop-list events and
        // errors. The last two are subscribed with observeEvent instead of observe.
        detailsViewModel!!.connectionUpdate.observe(
            viewLifecycleOwner,
            ConnectionUpdateObserver(
                22,
                this
            )
        )

        detailsViewModel!!.loadingState.observe(
            viewLifecycleOwner,
            DetailsLoadingObserver(
                22,
                this
            )
        )

        detailsViewModel!!.openStopsEvent.observeEvent(viewLifecycleOwner, SelectionObserver(this, 1))
        detailsViewModel!!.errorEvent.observeEvent(viewLifecycleOwner, DetailsErrorObserver(21, this))
        return rootView
    }

    /**
     * mapScreen is dropped so that showMapOverlay builds a new instance next time. The launchers
     * registered in onCreate are released here.
     */
    final override fun onDestroy() {
        super.onDestroy()
        mapScreen = null
        alertLauncher?.unregister()
        mapPermissionLauncher?.unregister()
        exportLauncher?.unregister()
    }

    /**
     * Listeners set in onCreateView are removed, and routeController is cleared, which makes item
     * clicks no-ops until it is set again.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        quickActions?.run {
            setPushListener(null)
            setExportListener(null)
            setCalendarListener(null)
            setMapListener(null)
            setNavigateListener(null)
            setSaveListener(null)
            setExtContentTariffsListener(null)
        }
        swipeRefresh?.setOnRefreshListener(null)
        connectionList?.setOnItemClickListener(null)
        lowerMessageList?.setOnItemClickListener(null)
        upperMessageList?.setOnItemClickListener(null)
        LocalBroadcasts.getInstance(requireContext()).unregister(uiUpdateReceiver!!)
        headPager!!.a0?.clear()
        pageIndicator?.setViewPager(null)
        routeController = null
    }

    /**
     * While the map is showing, the map screen decides whether the banner is supported. The return
     * inside run leaves this function, so the super call is reached only when the map is hidden or
     * mapScreen is null.
     */
    final override fun supportsNavigationBanner(): Boolean {
        if (mapShown) {
            mapScreen?.run {
                return supportsNavigationBanner()
            }
        }

        return super.supportsNavigationBanner()
    }

    /**
     * Stops the refresh timer and the UI-update receiver, and onResume restores both.
     * mapTransitioning is reset here so a transition cut short by pausing does not leave it set.
     */
    final override fun onPause() {
        routeController?.run {
            //remove refreshHandler
            refreshTimer.unsetTimer()
        }
        super.onPause()
        LocalBroadcasts.getInstance(requireContext()).unregister(uiUpdateReceiver!!)
        mapTransitioning = false
    }

    /**
     * Cancels notification 3, refreshes the banners for the current connection and posts a details
     * refresh to the UI thread. The refresh timer restarts only when autoRefresh is on. The local
     * UPDATE_UI broadcast is then received again and also leads to refreshConnectionDetails.
     */
    final override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "tripplanner-details")
        NotificationCanceller.getInstance(requireContext()).cancel(3)
        refreshUi(getConnection())
        refreshConnectionDetails()
        routeController?.run {
            if (autoRefresh) {
                //re-add refreshHandler
                refreshTimer.setTimer()
            }
        }
        LocalBroadcasts.getInstance(requireContext()).register(
            uiUpdateReceiver!!,
            IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI")
        )
    }

    /**
     * NavigationCallback receives the requested navigation manager. The map menu action is
     * re-enabled on each start.
     */
    final override fun onStart() {
        super.onStart()
        NavigationManagerProvider.requestNavigationManager(this, NavigationCallback(this))
        showMapAction!!.setEnabled(true)
    }

    final override fun onStop() {
        super.onStop()
        // detach the listener from the navigation it was registered with
        navigationListener?.let { it.navigationManager!!.removeListener(it) }
        // Cleared so that a later onStop does not try to remove the same listener again.
        navigationListener = null
    }

    /**
     * True only when the request mode is HYBRID and the selected result exists and reports itself
     * offline. With no selection it is false.
     */
    fun isHybridMode(): Boolean {
        val connectionInfo = getConnectionInfo()

        return AppConfig.instance.getRequestMode() == MainConfig.RequestMode.HYBRID
            && connectionInfo != null && connectionInfo.isOffline()
    }

    /**
     * Example: with REFRESH_DETAIL_SCREEN_ENABLED true, HYBRID mode and an offline result, this
     * returns false because isHybridMode is true. The same setup with an online result returns
     * true.
     */
    fun canRefreshConnection(): Boolean {
        val config = AppConfig.instance
        return config.getBoolean("REFRESH_DETAIL_SCREEN_ENABLED", false)
            && config.getRequestMode() != MainConfig.RequestMode.OFFLINE
            && !isHybridMode()
    }

    /**
     * Launches a ConnectionReloadRequest for the selected connection on the view model's
     * reloadJob; with no selection nothing happens. Used by pull-to-refresh and by
     * openStopSelection for stored connections.
     */
    fun loadConnectionDetails() {
        getConnection()?.run {
            val viewModel = detailsViewModel!!
            viewModel.launch(viewModel.reloadJob, ConnectionReloadRequest(this, null))
        }
    }

    /**
     * Builds the export dialog for the arrival stop, timed at the connection date combined with
     * that stop's arrival time. The dialog property may be null, in which case nothing is shown.
     */
    fun showArrivalInfoDialog() {
        getConnection()?.run {
            val dialog: Dialog? = ConnectionExportDialog(
                requireContext(),
                this,
                getArrivalStop().location,
                getDate().withTime(getArrivalStop().arrivalTime)
            ).dialog
            dialog?.show()
        }
    }

    /**
     * With loading true, it posts empty tariff data and shows the spinner. With loading false, it
     * computes price and legend from the selected connection and hides the spinner; with no
     * connection, data and spinner stay as they were. The quick actions are refreshed in every
     * case because hasExternalContent reads tariffInfo.
     */
    fun updateTariffState(loading: Boolean) {
        val connection = getConnection()
        if (loading) { // show a progress spinner if loading
            tariffViewModel!!.tariffUpdate.postValue(TariffData(null, null))
            ViewUtils.setVisible(tariffProgress, true)
        } else if (connection != null) {
            val priceString = DataHelpers.getTariffInfo(
                requireContext(),
                connection.tariff,
                true,
                connection
            )
            val tariffLegendTexts = DataHelpers.getTariffLegend(
                requireContext(),
                connection.tariff,
                connection
            )
            tariffViewModel!!.tariffUpdate.postValue(TariffData(priceString, tariffLegendTexts))
            ViewUtils.setVisible(tariffProgress, false)
        }
        quickActions!!.updateState(quickActionCallbacks)
    }

    /**
     * Traced: with a connection and aboId null, or aboId missing from the repository, the abo is
     * looked up by connection. With a connection and a known aboId, or with no connection at all,
     * it is looked up by aboId, even when aboId is null.
     */
    fun getPushAbo(): PushAbo? {
        val connection = getConnection()
        val store = PushAboStore.getInstance()
        if (connection != null) {
            val id = aboId ?: return store.getAboForConnection(connection)
            if (!store.repository.contains(id)) {
                return store.getAboForConnection(connection)
            }
        }
        return store.getAboById(aboId)
    }

    /**
     * Null when nothing is selected. The value is read fresh from the selection on each call
     * rather than cached.
     */
    fun getConnection(): Connection? = connectionSelectionViewModel!!.selection.value?.run {
        connection
    }

    /**
     * The ConnectionResult that the selected connection belongs to, or null with no selection.
     */
    fun getConnectionInfo(): ConnectionResult? = connectionSelectionViewModel!!.selection.value?.run {
        result
    }

    /**
     * Posts ScreenUiAction 0 through AppUtils.runOnUiThread, so it can be called from the
     * broadcast receiver as well as from lifecycle methods.
     */
    fun refreshConnectionDetails() {
        AppUtils.runOnUiThread(ScreenUiAction(this, 0))
    }

    /**
     * Returns without effect for a null connection or when the screen is not attached to an
     * activity. Otherwise it feeds the connection's route points to both TRM banners and makes
     * their containers visible.
     */
    fun refreshUi(c: Connection?) {
        val connection = c ?: return
        if (!isAdded) return

        getTrackingScreen()

        // Each section contributes its departure point, its polyline points if any, then its
        // arrival point. Example: two sections, the first with a 5-point polyline and the second
        // without, give 2 + 5 + 2 = 9 points.
        val points = ArrayList<GeoPoint>()
        for (section in HafaslibUtils.sections(connection)) {
            val passlist = section.getPolyline()
            points.add(section.getDepartureStop().location.geoPoint)
            if (passlist != null) {
                points.addAll(passlist.getPoints())
            }
            points.add(section.getArrivalStop().location.geoPoint)
        }

        // The top and bottom banners get the same point list. The activity must contain the trm
        // placeholders and containers, since visibility is set on the looked-up containers without
        // a null check.
        val activity: Activity = requireActivity()
        val trmService: TrmService = TrmServiceProvider.service
        trmService.addBanner(
            activity,
            activity.findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_banner_placeholder_top),
            TrmBannerPosition.valueOf("CONNECTION_DETAILS_TOP"),
            points
        )
        trmService.addBanner(
            activity,
            activity.findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_banner_placeholder_bottom),
            TrmBannerPosition.valueOf("CONNECTION_DETAILS_BOTTOM"),
            points
        )
        val trmContainerTop = activity.findViewById<View>(de.talnolor.common.R.id.trm_main_container_top)
        trmContainerTop.visibility = View.VISIBLE
        val trmContainerBottom = activity.findViewById<View>(de.talnolor.common.R.id.trm_main_container_bottom)
        trmContainerBottom.visibility = View.VISIBLE
    }

    /**
     * With the list showing, the map action depends on DETAILS_MAP_COMMAND and the list action is
     * hidden. With the map showing, only the list action is visible. Example: DETAILS_MAP_COMMAND
     * false and mapShown false hide both actions.
     */
    fun updateMenuVisibility() {
        if (!mapShown) {
            val serverConfig = AppConfig.instance
            val showMap = serverConfig.getBoolean("DETAILS_MAP_COMMAND", false)
            showMapAction!!.setVisible(showMap)
            showListAction!!.setVisible(false)
        } else {
            showListAction!!.setVisible(true)
            showMapAction!!.setVisible(false)
        }
    }

    /**
     * Shows the map in place of the details list, optionally fading the list out
     */
    fun showMapOverlay(animate: Boolean) {
        // The map screen is built once and reused. mapLifecycleObserver is attached to its
        // lifecycle so the highlight is cleared when the map is destroyed and restored when it is
        // created again.
        if (mapScreen == null) {
            mapScreen = createMapScreen(null, title)
        }

        mapViewModel = MapViewModel.forScreen(requireActivity(), mapScreen)
        mapScreen!!.lifecycle.a(mapLifecycleObserver)
        val connection = getConnection()
        val viewLifecycleOwner = viewLifecycleOwner

        // Same enrichment and highlight sequence as the observer's ON_CREATE branch, but bound to
        // this screen's view lifecycle. It runs only when a map view model could be obtained.
        if (mapViewModel != null) {
            if (connection != null) {
                enrichAsync(connection, requireContext(), viewLifecycleOwner).awaitDeferred(
                    EnrichedConnectionCallback(this, connection, viewLifecycleOwner),
                    viewLifecycleOwner
                )
            }

            mapViewModel!!.removeDetailsHighlight(currentConnection)

            currentConnection = connection
            if (connection != null) {
                mapViewModel!!.setDetailsHighlight(connection).awaitDeferred(
                    HighlightCallback(this, connection),
                    viewLifecycleOwner
                )
            }
        }
        // TRM is disabled on the map, and the map is bound to this screen's scope before it is
        // placed into the fragment_connection_detail container.
        mapScreen!!.disableTrm()
        mapScreen!!.bindToScope(this@ConnectionDetailsScreen)

        val childFragmentManager = childFragmentManager
        val transaction = androidx.fragment.app.a(childFragmentManager)
        // Only the animated path assigns the fade-in and fade-out resources to the transaction.
        if (animate) {
            transaction.b = de.talnolor.android.R.anim.haf_fade_in
            transaction.c = de.talnolor.android.R.anim.haf_fade_out
            transaction.d = 0
            transaction.e = 0
        }
        transaction.e(mapScreen!!, R.id.fragment_connection_detail)
        transaction.g()

        // With animation, the list fades out and MapEnterAnimationListener hides it and sets
        // mapShown when the fade ends. Without animation, the list is hidden at once and mapShown
        // is left as it is. The only non-animated caller is onCreateView, where mapShown is
        // already true.
        contentContainer?.run {
            if (animate) {
                startAnimation(AnimationUtils.loadAnimation(context, de.talnolor.android.R.anim.haf_fade_out).also {
                    it.setAnimationListener(
                        MapEnterAnimationListener(
                            contentContainer
                        )
                    )
                })
            } else {
                visibility = View.GONE
            }

            // The sticky tariff container is handled only when visible.
            // VisibilityAnimationListener(false) hides it at the end of its fade.
            if (ViewUtils.isVisible(externalContentContainer)) {
                if (animate) {
                    externalContentContainer!!.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            de.talnolor.android.R.anim.haf_fade_out
                        )
                            .also {
                                it.setAnimationListener(VisibilityAnimationListener(false))
                            })
                } else {
                    ViewUtils.setVisible(externalContentContainer, false)
                }
            }
        }

        // The activity's navigation banner follows what the map screen supports, not this screen.
        ScreenActivityUtils.setNavigationBannerVisible(requireActivity(), mapScreen!!.supportsNavigationBanner())

        // Stays false for the non-animated path, because no animation end would clear it.
        mapTransitioning = animate
        Webbug.trackScreen(requireActivity(), "map", Webbug.Param("type", "tripdetails"))
    }

    /**
     * Creates and registers a push subscription for the selected connection on a background
     * thread, unless subscriptions are disabled or the connection is missing or expired.
     */
    fun startSubscription(state: String?) {
        if (subscriptionDisabled) {
            // The dialog is built from the haf_pushdialog_set_connection_alert and
            // haf_connection_subscription_disabled strings plus haf_ok with a
            // DismissClickListener; no subscription is attempted.
            AlertDialog.Builder(requireContext()).run {
                f(R.string.haf_pushdialog_set_connection_alert)
                c(R.string.haf_connection_subscription_disabled)
                e(R.string.haf_ok, DismissClickListener(1))
                h()
            }
            return
        }

        val connection = getConnection()
        if (connection == null || isConnectionExpired(connection)) {
            // connection is not there or already expired => no point in continuing
            UiUtils.showToast(context, R.string.haf_navigation_reminder_expiration_message)
            return
        }
        var subscription: ConnectionPushAbo? = null
        // A null state means a fresh abo must be built from the connection, and a null abo stops
        // here with the missing-data message. With a non-null state, subscription stays null and
        // SubscriptionTask receives the state instead.
        if (state == null) {
            subscription = PushAboFactory.createConnectionAbo(
                context,
                connection,
                requestParams
            )
            if (subscription == null) {
                PushUtils.showMissingDataMessage(context, false)
                return
            }
        }
        ConcurrencyUtils.runOnBackgroundThread(SubscriptionTask(this, subscription, state, 3))
    }

    /**
     * With all stops available, any pending selection is cleared and StopSelectionScreen is
     * opened. Otherwise, only a StoredConnection is reloaded, and only when no selection is
     * already pending, so a second tap during the reload is dropped. A null selection, or an
     * incomplete one on a non-stored connection, does nothing.
     */
    fun openStopSelection(c: Connection?, selection: StopSelection?) {
        val connection = c
        if (selection == null) return
        if (selection.isAllStopsAvailable) {
            pendingStopsSelection = null
            val manager = ScreenNavigation.from(this)
            val title = selection.getTitle()

            val stopSelectionScreen = StopSelectionScreen.newInstance(selection, title)
            manager.show(stopSelectionScreen, 7)
        } else if (connection is StoredConnection) {
            if (pendingStopsSelection == null) {
                pendingStopsSelection = selection
                loadConnectionDetails()
            }
        }
    }

    /**
     * When this screen was opened with mapActionAsBack, going back leads to the map. Otherwise a
     * new NavigationMapScreen is pushed whose details action is flagged as back and whose view
     * model scope is NavigationMapScreenScope.
     */
    fun showNavigationMap() {
        if (mapActionAsBack) {
            ScreenNavigation.from(this)
                .goBack()
        } else {
            val navigator = ScreenNavigation.from(this)
            val mapScreen = NavigationMapScreen()
            val mapArgs = MapScreen.createArguments("default", null, 30).apply {
                putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
                putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", true)
                putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
            }
            mapScreen.arguments = mapArgs
            navigator.show(mapScreen, 7)
        }
    }

    /**
     * The content object itself is changed to carry the current connection and request params
     * before it is opened. Null content is ignored.
     */
    fun openExternalContent(content: ExternalContent?) {
        if (content != null) {
            content.connection = getConnection()
            content.requestParams = requestParams
            ExternalContentOpener.open(
                requireActivity(),
                content,
                ScreenNavigation.from(this),
                "tariffcontent-pressed"
            )
        }
    }

    /**
     * With DETAILS_NEW_PUSH_ACTIVATION, ScreenActionTask 2 runs on a background thread. Otherwise
     * SubscriptionLoader runs through async and its result goes to PushAsyncCallback.
     */
    inner class PushClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("push-pressed")
            if (AppConfig.instance.getBoolean("DETAILS_NEW_PUSH_ACTIVATION", false)) {
                ConcurrencyUtils.runOnBackgroundThread(ScreenActionTask(this@ConnectionDetailsScreen, 2))
            } else {
                async(SubscriptionLoader(this@ConnectionDetailsScreen), PushAsyncCallback(2, this))
            }
        }
    }

    inner class ShareClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("share-pressed")
            // Sharing opens the arrival export dialog from showArrivalInfoDialog.
            showArrivalInfoDialog()
        }
    }

    /**
     * Attached only below HCI version 1.5. It passes the connection and the request params as
     * JSON, or a null string when there are none, to TariffListScreen under EXTRA_REQ_PARAMS.
     */
    inner class TariffOverviewClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val conn = getConnection() ?: return

            Webbug.trackEvent("tariff-overview-pressed")
            val args = TariffListArguments()
            args.setConnection(conn)
            val params = requestParams
            args.bundle.putString(
                "de.talnolor.tariff.TariffListScreen.EXTRA_REQ_PARAMS",
                params?.toJson(0)
            )
            val fragment = TariffListScreen().apply {
                arguments = args.bundle
            }

            ScreenNavigation.from(this@ConnectionDetailsScreen).show(fragment, 7)
        }
    }

    inner class TariffBarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Does nothing until tariffInfo carries external content. That content object is
            // updated with the connection and params, then opened.
            val tariffContent = tariffViewModel!!.tariffInfo.value?.externalContent ?: return

            tariffContent.connection = getConnection()
            tariffContent.requestParams = requestParams

            ExternalContentOpener
                .open(
                    requireActivity(),
                    tariffContent,
                    ScreenNavigation.from(
                        this@ConnectionDetailsScreen
                    ),
                    "tariffcontent-bar-pressed"
                )
        }
    }

    /**
     * connectionId is null when no result is passed. A null interval abo ends with the
     * missing-data message. Otherwise the abo is put into pushViewModel, and PushEditScreen is
     * opened with the same scopeName pushViewModel was obtained with.
     */
    fun subscribeToPushAbo(connection: Connection, result: ConnectionResult?) {
        val connectionId = result?.getConnectionId(connection)
        val subscription = PushAboFactory
            .createIntervalAbo(requireContext(), connection, requestParams, connectionId)
        if (subscription == null) {
            PushUtils.showMissingDataMessage(context, false)
            return
        }
        pushViewModel!!.editAbo(subscription, true)
        val screen = PushEditScreen.newInstance(scopeName, null)
        ScreenNavigation.from(this).show(screen, 7)
    }

    /**
     * Shows a cancellable progress dialog while PushSubscriber registers a connection abo.
     * Cancelling the dialog is forwarded to the subscriber through CancelSubscriptionListener.
     */
    fun subscribeWithProgress(connection: Connection) {
        val handler = PushSubscriber(context, this)
        val progressDialog = ProgressDialog(context)
        progressDialog.setOnCancelListener(
            CancelSubscriptionListener(
                4,
                handler
            )
        )
        val subscription = PushAboFactory.createConnectionAbo(
            context,
            connection,
            requestParams
        )
        // The dialog is created before this check but shown only after it, so a missing abo leaves
        // no dialog on screen.
        if (subscription == null) {
            PushUtils.showMissingDataMessage(context, false)
            return
        }
        progressDialog.show()
        // Each callback posts its dialog handling through AppUtils.runOnUiThread instead of
        // touching the dialog directly. Success also records a push tracking event for the abo.
        handler.subscribe(
            subscription,
            object : PushSubscriptionCallback {
                override fun onSuccess() {
                    AppUtils.runOnUiThread(
                        DismissDialogRunnable(
                            14,
                            this,
                            progressDialog
                        )
                    )
                    TrackingUtils.trackPushEvent(
                        1,
                        subscription as PushAbo
                    )
                }

                override fun onError(cs: CharSequence?) {
                    AppUtils.runOnUiThread(
                        SubscriptionTask(
                            this,
                            progressDialog,
                            cs,
                            4
                        )
                    )
                }

                override fun onCancel() {
                    AppUtils.runOnUiThread(
                        ScreenTask(
                            24,
                            this,
                            progressDialog
                        )
                    )
                }
            }
        )
    }

    /**
     * Ends the list-to-map transition in reverse: mapShown becomes false and the menu switches
     * back to the map action.
     */
    inner class MapExitAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            mapShown = false
            updateMenuVisibility()
            // The 300 ms delay keeps mapTransitioning true a little past the end of the animation
            // before it is cleared.
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    mapTransitioning = false
                    handler.removeCallbacks(this)
                }
            }, 300)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * container must be non-null when the animation ends. showMapOverlay passes contentContainer
     * from inside contentContainer?.run, so it is.
     */
    inner class MapEnterAnimationListener(val container: ViewGroup?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            container!!.visibility = View.GONE
            mapShown = true
            updateMenuVisibility()
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    mapTransitioning = false
                    handler.removeCallbacks(this)
                }
            }, 300)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Applies the given visibility to externalContentContainer once the animation ends, so the
     * view stays visible while it fades.
     */
    inner class VisibilityAnimationListener(val visible: Boolean) :
        Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            ViewUtils.setVisible(externalContentContainer, visible)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Answers QuickactionView's state queries from AppConfig, tariffViewModel and the current
     * selection. updateState is given this provider in onCreateView and in updateTariffState.
     */
    inner class QuickActionStateProvider : QuickactionView.StateProvider() {
        val config: AppConfig = AppConfig.instance
        /**
         * isNavigateEnabled needs this to be true as well as navigation type 2.
         */
        var mapAsBackEnabled = false

        override fun hasExternalContent(): Boolean {
            return tariffViewModel!!.tariffInfo.value?.externalContent != null
        }

        override fun getExternalContentLabel(): String? {
            return tariffViewModel!!.tariffInfo.value?.externalContent?.label
        }

        override fun isCheckInOutEnabled(): Boolean {
            return AppConfig.instance.getBoolean("VMT_FAIRTIQ_ENABLED", false)
        }

        override fun isNavigateEnabled(): Boolean {
            return config.getNavigationType() == 2 && mapAsBackEnabled
        }

        /**
         * Operator precedence groups the condition as feature 1 or feature 2 or (change reminder
         * enabled and DETAILS_NEW_PUSH_ACTIVATION). Example: only the change reminder is on and
         * the flag is false, so the result is false. With a qualifying feature, it is still false
         * for walk, bike or car only connections when PUSH_HIDE_FOR_IV_CONNECTIONS is set.
         */
        override fun isPushEnabled(): Boolean {
            val connection = getConnection()
            if (connection != null &&
                (config.hasPushFeature(1)
                        || config.hasPushFeature(2)
                        || config.isChangeReminderEnabled() &&
                        config.getBoolean(
                            "DETAILS_NEW_PUSH_ACTIVATION",
                            false
                        ))
            ) {
                if (!(AppConfig.instance.getBoolean("PUSH_HIDE_FOR_IV_CONNECTIONS", false)
                            && isIndividualTransportOnly(connection))
                ) {
                    return true
                }
            }
            return false
        }

        override fun isCalendarEnabled(): Boolean {
            return config.getBoolean("DETAILS_SAVE_CALENDAR", false)
        }

        /**
         * Because && binds tighter than ||, SMS counts only with SMS available. The whole check is
         * false while the export menu command is on. Example: email false, SMS true but
         * unavailable, calendar false, location false gives false.
         */
        override fun isExportEnabled(): Boolean {
            return (!config.getBoolean("DETAILS_EXPORT_COMMAND", false)
                    && (config
                    .getBoolean(
                        "EXPORT_DIALOG_EMAIL",
                        true
                    ) || config
                    .getBoolean(
                        "EXPORT_DIALOG_SMS",
                        true
                    ) && AppUtils.isSMSAvailable(requireContext())
                    || config
                    .getBoolean(
                        "EXPORT_DIALOG_CALENDAR",
                        true
                    ) || config
                    .getBoolean(
                        "EXPORT_DIALOG_LOCATION",
                        false
                    )))
        }

        /**
         * The map quick action and the map menu action exclude each other: the button is enabled
         * only when DETAILS_MAP_COMMAND is off and USE_MAPS is on.
         */
        override fun isMapEnabled(): Boolean {
            return (config
                .getBoolean(
                    "USE_MAPS",
                    true
                ) && !config.getBoolean(
                "DETAILS_MAP_COMMAND",
                false
            ))
        }

        /**
         * Saving needs a reconstruction key, because a StoredConnection is built from the
         * connection when it is saved.
         */
        override fun isSaveEnabled(): Boolean {
            val connection = getConnection()
            return connection != null && connection.reconstructionKey != null
                    && config
                .getBoolean(
                    "ENABLE_STORED_CONNECTIONS",
                    false
                )
        }
    }

    inner class ShowAlternativesClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The params are copied through a JSON round trip, so setting searchAlternatives and
            // reconstructionKey leaves this screen's own requestParams unchanged. Without a
            // selection or params, the click is ignored.
            val connection = getConnection() ?: return
            val params = requestParams?.run {
                SerializationUtils.fromJson(
                    RequestParams::class.java,
                    toJson(0)
                )
            } ?: return

            params.apply {
                searchAlternatives = true
                reconstructionKey = connection.reconstructionKey
            }

            val args = ConnectionListScreen.createArguments(
                params,
                false,
                false,
                null,
                true,
                false
            )
            val fragment = ConnectionListScreen().apply {
                arguments = args
            }

            ScreenNavigation.from(this@ConnectionDetailsScreen).show(fragment, 7)
        }
    }

    /**
     * Tracks the navigation manager's events to keep the navigate quick action in step with
     * whether this connection is being navigated.
     */
    inner class NavigationListener : NavigationStateListener {
        var navigationManager: NavigationManager? = null

        override fun onEvent(event: NavigationEvent): Boolean {
            val ordinal = event.ordinal
            // Ordinals 0 and 3 only recompute the button state. Ordinal 18 also runs
            // ScreenActionTask 1 on a background thread first. Any other event returns true
            // without touching the button.
            if (ordinal != 0 && ordinal != 3) {
                if (ordinal != 18) {
                    return true
                }
                ConcurrencyUtils.runOnBackgroundThread(ScreenActionTask(this@ConnectionDetailsScreen, 1))
            }
            val navigateButtonState = canNavigateToConnection(getConnection(), navigationManager)
            quickActions!!.setNavigateButtonState(navigateButtonState)
            navigateButtonEnabled = navigateButtonState
            return true
        }

        override fun onProgress(percent: Int, remainingTime: Int) {}
    }

    /**
     * Pairs an action with a label. toString returns the label, so any display relying on toString
     * shows the title.
     */
    class TitledRunnable(val title: String, val action: Runnable) {
        override fun toString(): String {
            return title
        }
    }

    /**
     * Starts navigation with this screen's request params and marks the navigate button active
     * before leaving for the map.
     */
    fun startNavigation(connection: Connection, state: NavigationManager) {
        state.startNavigation(connection, requestParams)
        quickActions!!.setNavigateButtonState(true)

        if (mapActionAsBack) {
            ScreenNavigation.from(this)
                .goBack()
        } else {
            val mapScreen = NavigationMapScreen()
            val mapArgs = MapScreen.createArguments("default", null, 30).apply {
                putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
                putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", true)
                putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
            }
            mapScreen.arguments = mapArgs
            // Unlike showNavigationMap, this path also takes the new map's view model and attaches
            // mapLifecycleObserver. When that map is created, the started connection is therefore
            // highlighted through currentConnection.
            mapViewModel = MapViewModel.forScreen(requireActivity(), mapScreen)
            currentConnection = connection
            mapScreen.lifecycle.a(mapLifecycleObserver)
            ScreenNavigation.from(this).show(mapScreen, 7)
        }

        Webbug.trackEvent("navigation-started")
    }

    inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            loadConnectionDetails()
        }
    }

    inner class ConnectionItemClickListener : CustomListView.OnItemClickListener {
        /**
         * The clicked row's view tag decides the action: a StopSelection opens the stop list, a
         * GisSection opens a map zoomed to that section, and a Stop opens its location screen.
         * Clicks are ignored while routeController is null.
         */
        override fun onItemClick(position: Int, view: View?, parent: ViewGroup?) {
            if (routeController == null) {
                return
            }
            var time: DateTime? = null
            val selectedItem = view?.tag
            if (selectedItem is StopSelection) {
                routeController?.run {
                    openStopSelection(connection, selectedItem)
                }
            } else if (selectedItem is GisSection) {
                if (routeController != null) {
                    val mapFrag = MapScreen.newInstance("default")
                    val connection = routeController!!.connection
                    val viewLifecycleOwner = this@ConnectionDetailsScreen.viewLifecycleOwner

                    // Same enrichment and highlight sequence as showMapOverlay, applied to the
                    // controller's connection before the map is shown.
                    if (mapViewModel != null) {
                        if (connection != null) {
                            enrichAsync(connection, requireContext(), viewLifecycleOwner).awaitDeferred(
                                EnrichedConnectionCallback(this@ConnectionDetailsScreen, connection, viewLifecycleOwner),
                                viewLifecycleOwner
                            )
                        }

                        mapViewModel!!.removeDetailsHighlight(currentConnection)

                        currentConnection = connection
                        if (connection != null) {
                            mapViewModel!!.setDetailsHighlight(connection).awaitDeferred(
                                HighlightCallback(this@ConnectionDetailsScreen, connection),
                                viewLifecycleOwner
                            )
                        }
                    }

                    // A section with a non-empty polyline is zoomed to that polyline's bounds.
                    // Otherwise the bounds span its departure and arrival locations, which must
                    // have geo points because requireGeoPoint is used.
                    selectedItem.run {
                        if (hasPolyline() && !getPolyline().getPoints().isEmpty()) {
                            mapViewModel!!.zoomTo(
                                ZoomPositionBuilder().setBoundsValue(
                                    getPolyline().getPoints().toTypedArray()
                                )
                            )
                        } else {
                            mapViewModel!!.zoomTo(
                                ZoomPositionBuilder().setBoundsValue(
                                    getDepartureStop().location.requireGeoPoint(),
                                    getArrivalStop().location.requireGeoPoint()
                                )
                            )
                        }
                    }
                    ScreenNavigation.from(
                        this@ConnectionDetailsScreen
                    ).show(mapFrag, 7)
                }
            } else if (selectedItem is Stop) {
                val stop = selectedItem
                routeController?.run {
                    val c = connection
                    var location = stop.location
                    // With MAIN_MAST_SUPPORT on, a stop that has a main mast opens the main mast's
                    // location instead.
                    if (AppConfig.instance.getBoolean("MAIN_MAST_SUPPORT", false) && location.mainMast != null) {
                        location = location.mainMast
                    }
                    val tab = LocationScreenConfig(
                        null,
                        LocationScreenTab.INFO
                    )
                    // The first set time wins, with -1 meaning unset. Example: arrivalTime -1 and
                    // departureTime set gives the connection date at the departure time. With both
                    // unset, the time is null when REQUEST_NOW_SETS_NOW_MODE is true (the
                    // default), otherwise a new DateTime.
                    time = when {
                        stop.arrivalTime > -1 -> {
                            c.getDate().withTime(stop.arrivalTime)
                        }
                        stop.departureTime > -1 -> {
                            c.getDate().withTime(stop.departureTime)
                        }
                        AppConfig.instance.getBoolean(
                            "REQUEST_NOW_SETS_NOW_MODE",
                            true
                        ) -> {
                            null
                        }
                        else ->
                            DateTime()
                    }

                    val screen = ScreenUtils.createLocationScreen(tab, location, time)
                    ScreenNavigation.from(
                        this@ConnectionDetailsScreen
                    ).show(screen, 7)
                }
            }
        }
    }

    /**
     * Turns a completed swipe of the head pager into a new selection in the connection selection
     * view model.
     */
    inner class HeadPagerChangeListener : ViewPager.i {
        var pageChanged = false
        override fun a(positionOffset: Float, position: Int, offsetPixels: Int) {
            // Nothing to page through without a selection that has a result.
            val connectionData = connectionSelectionViewModel!!.selection.value ?: return
            val result = connectionData.result ?: return
            if (offsetPixels != 0) {
                //we are dragging
                pageChanged = true
                return
            }
            // A call with zero offset that follows no drag is ignored, so only the settle after a
            // drag changes the selection.
            if (!pageChanged) {
                return
            }
            pageChanged = false
            // pages run in reverse order for right-to-left layouts
            val rtlIndex = result.getConnectionCount() - 1 - position
            // Example: with 4 connections in right-to-left mode, page position 1 maps to index 4 -
            // 1 - 1 = 2. In left-to-right mode, position 1 stays index 1.
            val newSelection = result.getConnection(if (isRtl) rtlIndex else position)
            // The identity check avoids publishing a selection that did not change.
            if (newSelection !== connectionData.connection) {
                connectionSelectionViewModel!!.select(
                    newSelection,
                    connectionData.source
                )
            }
        }

        override fun c(position: Int) {}
        override fun b(position: Int) {}
    }

    /**
     * Receives the local UPDATE_UI broadcast while the screen is resumed and schedules a details
     * refresh.
     */
    inner class UiUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshConnectionDetails()
        }
    }

    inner class MapClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Webbug.trackEvent("map-pressed")
            // A tap while the map is already shown does nothing. Otherwise the map fades in.
            if (!mapShown) {
                showMapOverlay(true)
            }
        }
    }

    inner class CalendarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Without a selection the tap is ignored. Otherwise a CalendarEntry for the connection
            // is handed to CalendarExport.
            val connection = getConnection() ?: return
            Webbug.trackEvent("calendar-pressed")
            CalendarExport.addToCalendar(
                requireContext(),
                CalendarEntry(
                    connection
                )
            )
        }
    }

    /**
     * Toggles whether the connection is stored. Deleting offers undo through the snackbar. Saving
     * refuses expired connections, and depending on STORED_CONNECTIONS_SHOW_DIALOG it either runs
     * SaveConnectionTask in the background or stores directly.
     */
    inner class SaveClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val connection = getConnection() ?: return
            if (History.isStored(connection)) {
                Webbug.trackEvent("mytrips-deleted")
                History.delete(
                    connection,
                    true
                )
                quickActions!!.setSaveButtonState(false)
                val snackbar = SnackbarUtils.createSnackbar(
                    contentContainer,
                    R.string.haf_toast_connection_erased,
                    Snackbar.LENGTH_LONG
                )
                // The snackbar gets the haf_undo string with an UndoDeleteListener that holds the
                // deleted connection.
                snackbar.j(
                    R.string.haf_undo,
                    UndoDeleteListener(
                        7,
                        this,
                        connection
                    )
                )
                snackbar.l()
            } else {
                if (isConnectionExpired(connection)) {
                    Webbug.trackEvent("mytrips-saved")
                    UiUtils.showToast(
                        context,
                        R.string.haf_toast_connection_not_stored_expired
                    )
                    return
                } else Webbug.trackEvent("mytrips-saved")
                if (AppConfig.instance
                        .getBoolean("STORED_CONNECTIONS_SHOW_DIALOG", false)
                ) {
                    // SaveConnectionTask runs on a background thread instead of storing here.
                    ConcurrencyUtils.runOnBackgroundThread(SaveConnectionTask(17, this, connection))
                } else {
                    // Checked again so that a connection is never added to History twice.
                    if (!History.isStored(connection)) {
                        History.add(
                            StoredConnection(
                                connection
                            ),
                            referenceTime
                        )
                        quickActions!!.setSaveButtonState(true)
                        SnackbarUtils.createSnackbar(
                            contentContainer,
                            R.string.haf_toast_connection_stored,
                            Snackbar.LENGTH_SHORT
                        ).l()
                    }
                }
            }
        }
    }

    /**
     * Tapping navigate leads to the map when this connection is already navigated. While another
     * navigation is active, it asks whether to replace it; otherwise StartNavigationTask runs in
     * the background. A missing or blocked connection does nothing.
     */
    inner class NavigateClickListener(navigationManager: DefaultNavigationManager) : View.OnClickListener {
        val navigationManager: NavigationManager = navigationManager

        override fun onClick(v: View) {
            Webbug.trackEvent("navigate-pressed")
            val manager = navigationManager
            val connection = getConnection()
            if (connection != null && !NavigationDialogs.isNavigationBlocked(connection)) {
                if (canNavigateToConnection(connection, manager)) {
                    showNavigationMap()
                } else if (manager.isNavigationActive) {
                    NavigationDialogs.showReplaceNavigationDialog(
                        context,
                        true,
                        StartNavigationCallback(connection, manager, this@ConnectionDetailsScreen)
                    )
                } else {
                    ConcurrencyUtils.runOnBackgroundThread(
                        StartNavigationTask(this@ConnectionDetailsScreen, manager, connection, 8)
                    )
                }
            }
        }
    }

    /**
     * Stores the selected connection even when it has expired. The alert task and the reminder are
     * scheduled only for connections that are not expired, and each only when its flag is set.
     */
    fun saveConnection(
        createAlert: Boolean,
        invokeNotificationPermissionCheck: Boolean
    ) {
        val connection = getConnection() ?: return
        val expired = isConnectionExpired(connection)
        val stored = StoredConnection(connection)
        History.add(stored, referenceTime)
        quickActions!!.setSaveButtonState(true)
        SnackbarUtils.createSnackbar(
            contentContainer,
            R.string.haf_toast_connection_stored,
            Snackbar.LENGTH_SHORT
        ).l()
        if (createAlert && !expired) {
            ConcurrencyUtils.runOnBackgroundThread(ScreenTask(23, this, connection))
        }
        if (invokeNotificationPermissionCheck && !expired) {
            val type = Reminder.Type.CONNECTION_REMINDER
            TrackingUtils.trackReminderEvent(
                1,
                type
            )
            val scheduler = ReminderScheduler.getInstance(context)
            val reminder = Reminder.create(context, connection, requestParams, type)
            val ctx = requireContext()
            ListLiveData(ArrayList<Any?>())
            ReminderRegistry.instance.repository.refresh()
            DataHelpers.toList(ReminderRegistry.instance.repository.getAll())
            // requiresUserId is true only when the push registration user id parses to a non-null,
            // non-empty value. That flag is passed to the scheduler with the connection reminder.
            val registrationInfo = UserIdParser.parse(PushRegistrationHandler.getInstance().getUserId(ctx))
            val requiresUserId = registrationInfo != null && !registrationInfo.isEmpty()
            scheduler.schedule(reminder, false, requiresUserId)
        }
    }

    /**
     * Declares no members, so it relies on the defaults DetailsController.Listener provides.
     */
    inner class NoOpListener : DetailsController.Listener

    companion object {
        const val REQUEST_CODE: Int = 0

        @JvmStatic
        fun showSubscriptionStateMessage(iconRes: Int, group: ViewGroup, text: String?) {
            // On the first call the stub is inflated. Because a ViewStub replaces itself when
            // inflated, later calls find the view by subscription_state_message instead. If
            // neither is found, nothing is shown.
            val messageView: View?
            if (group.findViewById<View>(R.id.stub_subscription_state_message) != null) {
                val stub =
                    group.findViewById<ViewStub>(R.id.stub_subscription_state_message)
                messageView = stub.inflate()
            } else {
                messageView = group.findViewById(R.id.subscription_state_message)
            }

            if (messageView != null) {
                val subscriptionIcon = messageView.findViewById<ImageView>(R.id.attribute_icon)
                subscriptionIcon.setImageResource(iconRes)
                val subscriptionText = messageView.findViewById<TextView>(R.id.attribute_text)
                subscriptionText.text = text
                messageView.visibility = View.VISIBLE
            }
        }

        /**
         * Returns a plain default MapScreen, except when DETAILS_MAP_SWIPE_ENABLED is on and no
         * section is given. In that case it returns a NavigationMapScreen that hides the
         * start/stop button and does not treat its details action as back, the opposite flags to
         * showNavigationMap.
         */
        @JvmStatic
        fun createMapScreen(section: ConnectionSection?, title: String?): MapScreen {
            var screen: MapScreen = MapScreen.newInstance("default")
            if (AppConfig.instance.getBoolean("DETAILS_MAP_SWIPE_ENABLED", false) && section == null) {
                screen = NavigationMapScreen()
                val mapArgs = MapScreen.createArguments("default", null, 30)
                mapArgs.putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", true)
                mapArgs.putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", false)
                mapArgs.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
                screen.arguments = mapArgs
            }
            screen.setTitle(title)
            return screen
        }

        /**
         * The connection counts as expired once now is past its arrival time plus
         * CONNECTION_EXPIRATION_TIME minutes (default 120). Example: arrival at 10:00 gives 12:00
         * as the end compared with now, so it is expired from just after 12:00.
         */
        @JvmStatic
        fun isConnectionExpired(connection: Connection): Boolean {
            val connectionEnd = connection.getDate().withTime(connection.getArrivalStop().arrivalTime)
            connectionEnd.addMinutes(
                MainConfig.instance.getInt("CONNECTION_EXPIRATION_TIME", 120)
            )
            val time = DateTimeUtils.newDateTime()
            return connectionEnd.compare(time, false) < 0
        }

        /**
         * True only for navigation type 2 when the connection is in the active connection
         * repository and the manager reports active navigation. Short-circuiting means a null
         * manager is dereferenced only after the first two checks pass.
         */
        @JvmStatic
        fun canNavigateToConnection(connection: Connection?, navigationManager: NavigationManager?): Boolean {
            return (AppConfig.instance.getNavigationType() == 2
                    && History.getActiveConnectionRepository().getItem(
                connection
            ) != null
                    && navigationManager!!.isNavigationActive)
        }

        /**
         * Walk-only, bike-only and car-only connections count as individual transport.
         * isPushEnabled hides push for these when PUSH_HIDE_FOR_IV_CONNECTIONS is set.
         */
        @JvmStatic
        fun isIndividualTransportOnly(connection: Connection): Boolean {
            return connection.getGisType() == ConnectionGisType.WALKONLY
                    || connection.getGisType() == ConnectionGisType.BIKEONLY
                    || connection.getGisType() == ConnectionGisType.CARONLY
        }
    }
}
