/*
 * Runs the connection overview screen, which shows search results and, when opened for a push
 * subscription, controls for that subscription. Arguments built by Arguments.createArguments are
 * read back lazily into the default request, offline flag, subscription id and hide flags.
 * onViewCreated builds the list adapter and ties the shared viewModel's LiveData to the views:
 * summary header, rows, errors, group tabs, sort controls and swipe refresh. Only after that does
 * it call ensureLoaded, search when the view model holds a different request, and call
 * onScreenCreated. The aboViewModel is fed the subscription id, and its data drives the pause
 * switch, the interval text and the option description.
 */
package talnolor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.switchmaterial.SwitchMaterial

import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.IntervalPushAbo
import de.talnolor.model.ConnectionGroupConfigurations
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmLocationType
import de.talnolor.ui.view.BufferedSwipeRefreshLayout
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionSortButtonsLayout
import de.talnolor.ui.view.ConnectionSortDropdownLayout
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.RecyclerViewDecorations
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import de.talnolor.utils.material.SwipeRefreshLayoutUtils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ConnectionOverviewScreen : BindingFragment() {
    /**
     * Current request for tracking and the toggle menu item; while it is null, getTrackingScreen
     * uses defaultRequestParams and updateToggleMenuItem treats it as having no reconstruction
     * context.
     */
    var requestParams: ConnectionRequestParams? = null


    /**
     * Built on first access through the initializer with owner and factory producers;
     * onViewCreated touches it before any search, so every observer below binds to the same
     * instance.
     */
    val viewModel: ConnectionOverviewViewModel by lazy(
        ConnectionViewModelInitializer(
            this,
            ConnectionViewModelOwnerProducer(this),
            ConnectionViewModelFactoryProducer(0, this)
        )
    )
    /**
     * Read from the "request_params" argument that createArguments writes; onViewCreated compares
     * it with the view model's request to decide whether to search.
     */
    val defaultRequestParams: ConnectionRequestParams by lazy(RequestParamsArgumentReader(this))
    /**
     * requireArguments throws when the fragment has no arguments bundle, so this must only be read
     * once arguments are set.
     */
    val defaultOffline by lazy { requireArguments().getBoolean("offline") }

    /**
     * Null means plain trip-planner mode. A value switches the tracking screen name, the adapter
     * flag, the pause switch visibility and the interval button rules, and is passed to
     * aboViewModel.setId.
     */
    val aboIdLazy by lazy { arguments?.getString("de.talnolor.arguments.overview.ABO_ID") }
    /**
     * Scoped to this fragment, unlike viewModel, so its subscription state is dropped with the
     * screen.
     */
    val aboViewModel: AboViewModel by viewModels()


    var toggleMenuItem: MenuAction? = null
    /**
     * Assigned only when requests are not offline and the refresh menu is enabled; stays null
     * otherwise, which the loading observer at the end of onViewCreated checks for.
     */
    var refreshMenuItem: MenuAction? = null

    /**
     * False both when arguments are missing and when the key is absent; when true it stops the
     * interval button from getting a visibility observer.
     */
    val hideAboButtonLazy by lazy {
        arguments?.getBoolean("de.talnolor.arguments.overview.HIDE_ABO_BUTTON", false) ?: false
    }
    /**
     * Set only in tabbed group mode with more than one group; holds whichever of the three listed
     * views exist, and stays null in every other mode.
     */
    var connectionGroupViews: ArrayList<View>? = null

    /**
     * Picks the pause or resume message, then waits in coroutineScope until PushPauseRequest and
     * any children it starts have finished. Only then does it pass the current abo id to setId
     * again. When no abo is loaded, that last step is skipped.
     */
    suspend fun togglePushPause(pause: Boolean) {
        val message = requireContext().getString(
                if (pause) R.string.haf_push_ov_pausetoday else R.string.haf_push_ov_resumetoday)
        coroutineScope(PushPauseRequest(this, pause, message))
        aboViewModel.abo.value?.id?.let {
            aboViewModel.setId(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.haf_screen_connection_overview, container, false)
        setTitle(R.string.haf_title_conn_overview)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The screen name depends only on whether a subscription id was passed, not on whether the
        // subscription has loaded.
        Webbug.trackScreen(requireActivity(), if (aboIdLazy == null) "tripplanner-overview" else "commuteralarm-trip-overview")

        // Maps every child group id to its stored visibility, counting a missing preference as
        // closed. With duplicate ids the last child wins. The map is null when there are no
        // configurations or groups, and then no events are sent.
        val groupVisibilityPrefs = viewModel.configurations?.groups?.flatMap { it.children }?.associateBy(
                { it.id },
                { AppPreferences.getInstance().getSubGroupVisible(it.id) ?: false })
        // One event per child group: for example two children with stored true and missing give
        // one "opened" and one "closed" event.
        groupVisibilityPrefs?.forEach { (groupId, isExpanded) ->
            Webbug.trackEvent(
                    "tripplanner-overview-subcluster-*", groupId, Webbug.Property2("state", if (isExpanded) "opened" else "closed"))
        }

        SmartReviewManager.getInstance(requireContext()).logTriggerEvent(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // The fourth argument is true in subscription mode; the click and options handlers get
        // this fragment so they can act on the screen.
        val adapter = TripPlannerOverview(
                context,
                viewModel,
                viewLifecycleOwner,
                aboIdLazy != null,
                ConnectionClickHandler(this),
                ConnectionOptionsHandler(this),
        )

        setHasOptionsMenu(true)
        // In offline request mode no refresh menu item is added at all, so refreshMenuItem stays
        // null.
        if (MainConfig.instance.getRequestMode() != MainConfig.RequestMode.OFFLINE) {
            if (MainConfig.instance.isRefreshMenuEnabled()) {
                refreshMenuItem = addMenuAction(RefreshMenuAction(0, RefreshClickHandler(this)))
                // Enables or disables the refresh item from the loading state; visibility is
                // handled separately by the last observer in this method.
                viewModel.mainGroupLoading.observe(viewLifecycleOwner, Observer(MenuEnabledCallback(this)))
            }
        }

        // Launched in the fragment's lifecycleScope rather than the view's, so the job is tied to
        // the fragment and starts again each time the view is created.
        lifecycleScope.launch { ServersideClientInfoJob(this@ConnectionOverviewScreen).run() }

        // The header is shown unless "hide_header" is true; a layout without this view is simply
        // skipped.
        view.findViewById<View?>(R.id.layout_connection_list_header)?.also { listHeader ->
            ViewUtils.setVisible(listHeader, !requireArguments().getBoolean("hide_header"))
        }

        val summaryHeader = view.findViewById<ConnectionOverviewHeaderView?>(R.id.connection_overview_summary_header)

        // Combines the selected group's connections with active added trips through
        // SummaryHeaderMapper. When added trips are disabled, an empty list is supplied as the
        // second source.
        multiMapLiveData(
                viewModel.selectedGroupConnections,
                if (MainConfig.instance.isAddedTripsEnabled()) {
                    AddedTripsHelper.activeTrips
                } else {
                    flowOf(listOf())
                }.asLiveData(),
                SummaryHeaderMapper(this)
        ).observeNonNull(viewLifecycleOwner, SummaryHeaderObserver(view, this))

        // Two observers watch the same LiveData: this one handles the result for the screen, the
        // next one turns it into adapter rows.
        viewModel.selectedGroupConnections.observeNonNull(viewLifecycleOwner, ConnectionResultObserver(this))
        viewModel.selectedGroupConnections.observeNonNull(viewLifecycleOwner, OverviewRowsObserver(adapter, viewModel))

        // summaryHeader may be null when the layout lacks it, and the observer receives it as it
        // is.
        viewModel.errorMessage.observeNonNull(viewLifecycleOwner, HeaderErrorObserver(summaryHeader))

        // Without an id, setId is never called, so the subscription observers below have nothing
        // to show.
        aboIdLazy?.let {

            aboViewModel.setId(it)
        }

        val flagDescription = view.findViewById<OptionDescriptionView?>(R.id.flag_description)
        flagDescription?.let {
            aboViewModel.optionDescription.observe(viewLifecycleOwner, Observer(AboOptionDescriptionObserver(0, this, it)))
        }

        val textInterval = view.findViewById<TextView?>(R.id.text_intervall)
        textInterval?.let {
            aboViewModel.abo.observe(viewLifecycleOwner, Observer(IntervalTextObserver(0, it, this)))
        }

        val pauseSwitch = view.findViewById<SwitchMaterial?>(R.id.switch_push_pause_today)
        if (pauseSwitch != null) {
            // The switch is visible only in subscription mode, but its state observer and click
            // listener are attached either way.
            pauseSwitch.visibility = if (aboIdLazy != null) View.VISIBLE else View.GONE
            aboViewModel.pausedToday.observe(viewLifecycleOwner, Observer(PauseSwitchStateObserver(0, pauseSwitch)))
            pauseSwitch.setOnClickListener(PauseSwitchClickListener(this, pauseSwitch))
        }

        val intervalButton = view.findViewById<Button?>(R.id.button_push_interval_setup)
        if (intervalButton != null) {
            val mainConfig = AppSettings.instance
            // The button's visibility is bound only when the push feature and config flag are on,
            // the button is not hidden, and this is not subscription mode. Otherwise it keeps its
            // layout visibility.
            if (mainConfig.hasPushFeature(2) && mainConfig.getBoolean("PUSH_SHOW_INTERVAL_BUTTON_IN_OVERVIEW", false) && !hideAboButtonLazy && aboIdLazy == null) {
                viewModel.intervalButtonVisible.observe(viewLifecycleOwner, Observer(IntervalButtonVisibilityObserver(0, intervalButton)))
            }

            // The lambda defers reading viewModel until the click, and the listener is set whether
            // or not the button is shown.
            intervalButton.setOnClickListener(IntervalButtonClickListener { viewModel })
        }

        val actionEventObserver = ActionEventObserver(this)
        // Search request events are delivered through observeEvent and passed on to
        // ActionEventObserver.
        viewModel.searchRequestEvents.observeEvent(viewLifecycleOwner) { actionEventObserver(it) }

        val groupIds = viewModel.groupIds
        // The group toggle UI is built only in tabbed mode with at least two groups; for example,
        // two group ids build it and a single id skips it.
        if (AppSettings.instance.getGroupMode() == MainConfig.GroupMode.TABBED_GROUPS && groupIds.size > 1) {
            val holder = ConnectionGroupViewsHolder(requireContext(), viewModel, viewLifecycleOwner)
            // Null ids are skipped. Each remaining id is added to the toggle adapter and, when
            // present, to the list adapter, and both adapters share one click handler.
            groupIds.forEach { filterHash ->
                filterHash?.let {
                    synchronized(holder) {
                        holder.getToggleAdapter().addGroup(it)
                        holder.getListAdapter()?.addGroup(it)
                        val clickHandler = OverviewGroupClickHandler(holder)
                        holder.getToggleAdapter().groupClickListener = clickHandler
                        holder.getListAdapter()?.groupClickListener = clickHandler
                    }
                }
            }

            val gridSpanCount = holder.spanCount
            val centerGroupIcons = requireContext().resources.getBoolean(R.bool.haf_connection_group_icon_over_text)
            val forceDividers = requireContext().resources.getBoolean(R.bool.haf_connection_group_force_dividers)
            val dividerSize = requireContext().resources.getDimensionPixelSize(R.dimen.haf_divider_normal)
            // Zero when icons sit over the text and dividers are not forced, otherwise the divider
            // size. With a 2-pixel divider, centred icons give 0 without forced dividers and 2
            // with them.
            val todepth = if (centerGroupIcons && !forceDividers) 0 else dividerSize
            view.findViewById<RecyclerView?>(R.id.connection_group_toggle_layout)?.let { toggleLayout ->
                val gridLayoutManager = GridLayoutManager(toggleLayout.context, holder.spanCount)
                toggleLayout.layoutManager = gridLayoutManager
                toggleLayout.adapter = holder.getToggleAdapter()
                toggleLayout.visibility = View.VISIBLE
                // Passes the span count, todepth, divider size and the RTL state of the context.
                toggleLayout.addItemDecoration(RecyclerViewDecorations.GridSpacesItemDecoration(
                        gridSpanCount,
                        todepth,
                        dividerSize,
                        AppUtils.isRtl(requireContext())
                ))
            }

            // The dimmed background view is optional; its clicks go to the holder, and it is also
            // passed, possibly null, to GroupListToggleHandler.
            val background = view.findViewById<View?>(R.id.opts_blackbg)?.also {
                it.setOnClickListener(GroupBackgroundClickListener(holder))
            }

            view.findViewById<RecyclerView?>(R.id.connection_group_list_layout)?.let { groupsLayout ->
                groupsLayout.addItemDecoration(DrawableDividerDecoration(R.drawable.haf_divider, groupsLayout.context))
                groupsLayout.adapter = holder.getListAdapter()
                // The selection listener is only attached when the group list layout exists.
                holder.getToggleAdapter().groupSelectionListener = GroupListToggleHandler(groupsLayout, background, this)
            }

            // Views for the listed ids that are missing from the layout are left out of the list.
            connectionGroupViews = arrayListOf<View>().apply {
                listOf(R.id.elevated_layout, R.id.switch_push_pause_today, R.id.connection_container).forEach { id ->
                    view.findViewById<View?>(id)?.let { add(it) }
                }
            }
        }

        val textSelected = view.findViewById<TextView?>(R.id.text_selected_connection_group)
        // textSelected may be null; the observer receives the adapter so the selected group also
        // updates the rows.
        viewModel.groupSelection.observe(viewLifecycleOwner, Observer(SelectedGroupObserver(adapter, textSelected, this)))

        // Sort controls appear only when enabled in config and more than one sort mode is
        // available; the stub is hidden before one of two layouts is inflated into it.
        if (AppSettings.instance.getBoolean("OVERVIEW_SHOW_SORT_BUTTONS", false) && viewModel.groupState.availableSortModes.size > 1) {
            val stub = view.findViewById<ViewStub>(R.id.stub_sort_options_layout)
            stub.visibility = View.GONE

            // unknown configuration values fall back to the menu layout
            val sortLayoutMode = try {
                MainConfig.OverviewSortLayoutMode.valueOf(MainConfig.instance.getString("OVERVIEW_SORT_LAYOUT_MODE", "MENU"))
            } catch (nfe: Exception) {
                Log.e("Config", "Illegal value for OVERVIEW_SORT_LAYOUT_MODE", nfe)
                MainConfig.OverviewSortLayoutMode.MENU
            }

            // Buttons are used only in BUTTONS mode when the mode count fits the configured
            // maximum (default 3). For example, four modes with the default maximum fall through
            // to the dropdown, as do MENU mode and unreadable values.
            if (sortLayoutMode == MainConfig.OverviewSortLayoutMode.BUTTONS && viewModel.groupState.availableSortModes.size <= AppSettings.instance.getInt("OVERVIEW_SORT_MAX_BUTTONS_COUNT", 3)) {
                stub.layoutResource = R.layout.haf_connection_sort_buttons_layout
                val buttons = stub.inflate() as ConnectionSortButtonsLayout
                buttons.setViewModel(viewModel, viewLifecycleOwner)
            } else {
                stub.layoutResource = R.layout.haf_connection_sort_dropdown_layout
                val dropdown = stub.inflate() as ConnectionSortDropdownLayout
                dropdown.setViewModel(viewModel, viewLifecycleOwner)
            }
        }

        // May be null; SwipeRefreshUpdater receives it as it is.
        val recyclerView = view.findViewById<RecyclerView?>(R.id.list_connection)?.also { listConnection ->
            listConnection.adapter = adapter
        }

        // The progress view follows mainGroupLoading, shown while it is true and gone otherwise.
        bindVisibleOrGone(view.findViewById(R.id.progress_planner_loading), viewModel.mainGroupLoading)

        val messageEventObserver = MessageEventObserver(0, this)
        viewModel.subscriptionEvents.observeEvent(viewLifecycleOwner) { messageEventObserver(it) }

        val refreshLayout = view.findViewById<BufferedSwipeRefreshLayout>(R.id.swipe_refresh)
        // The refresh handler and the loading observer share this layout, so a swipe starts a
        // reload and the loading state ends the spinner.
        refreshLayout.setOnRefreshListener(SwipeRefreshHandler(refreshLayout, this))
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(refreshLayout)
        viewModel.mainGroupLoading.observe(viewLifecycleOwner, Observer(SwipeRefreshUpdater(refreshLayout, recyclerView, this)))

        ensureLoaded()

        // Searches only when the activity's view model does not hold this screen's request yet (a
        // recreated view reuses the result; another screen's request, such as alternatives, is searched).
        if (viewModel.requestParams.value != defaultRequestParams) {
            viewModel.search(defaultRequestParams)
        }

        // Called after the search decision, so the view model already knows which request this
        // screen is showing.
        viewModel.onScreenCreated()

        // Hides the refresh item while the main group loads; the null check covers offline mode
        // and a disabled refresh menu, where no item exists.
        viewModel.mainGroupLoading.observe(viewLifecycleOwner, Observer { loading ->
            if (this.refreshMenuItem != null) {
                this.refreshMenuItem!!.setVisible(!loading)
            }
        })
    }

    /**
     * Reports destination and departure from the current request, falling back to the argument
     * request when requestParams is null.
     */
    override fun getTrackingScreen(): ScreenInfo {
        return ScreenInfo(ScreenType.CONNECTION_OVERVIEW).apply {
            addLocation((requestParams ?: defaultRequestParams).targetLocation, TrmLocationType.DESTINATION)
            addLocation((requestParams ?: defaultRequestParams).start, TrmLocationType.DEPARTURE)
        }
    }

    /**
     * Shows the toggle item only when the request has no reconstruction context, and does nothing
     * while the item is null.
     */
    fun updateToggleMenuItem() {
        if (this.toggleMenuItem != null) {
            this.toggleMenuItem!!.setVisible(requestParams?.reconstructionContext == null)
        }
    }

    /**
     * Builds the bundle that the lazy properties of the screen read back, so these keys must match
     * those read above.
     */
    object Arguments {
        @JvmStatic
        fun createArguments(
                requestParams: ConnectionRequestParams,
                offline: Boolean,
                hideHeader: Boolean,
                abo: IntervalPushAbo?,
                hideAboButton: Boolean,
                createGroupConfiguration: Boolean): Bundle {

            val mainConfig = AppSettings.instance
            // A group configuration is taken from NetworkMapStorage only when requested, in ONLINE
            // request mode, and with grouping on. Otherwise it is null, but the parcel is still
            // stored under its key.
            val groupConfig: ConnectionGroupConfigurations? =
                    if (createGroupConfiguration && mainConfig.getRequestMode() == MainConfig.RequestMode.ONLINE
                            && mainConfig.getGroupMode() != MainConfig.GroupMode.UNGROUPED) {
                        NetworkMapStorage.connectionGroupConfigs
                    } else {
                        null
                    }

            // A null abo gives a null ABO_ID entry, which the screen reads back as trip-planner
            // mode.
            return bundleOf(
                    "request_params" to requestParams.toRequestString(0),
                    "offline" to offline,
                    "hide_header" to hideHeader,
                    "de.talnolor.arguments.overview.ABO_ID" to abo?.id,
                    "de.talnolor.arguments.overview.HIDE_ABO_BUTTON" to hideAboButton,
            ).also { args ->
                args.putParcelable(
                        "de.talnolor.planner.overview.group_configuration",
                        JsonParcel(JsonParcel.Payload.FromSerializableX(groupConfig, ConnectionGroupConfigurations.serializer())))
            }
        }
    }
}
