/*
 * Shows connection search results in a scrolling Compose screen, with a top bar that can reveal
 * filter chips and an advertising-style banner along the bottom. The shared overview view model
 * supplies the search state, request, options and paging flags, and the fragment-scoped filter
 * view model supplies the active filters and the filter tree. ScreenContent sets `expandedState`
 * and TopBar reads it, which keeps the filter row in the bar in step with the scrolled content.
 * User actions push the suggestion or filter-options screens or open a time picker, and filter
 * choices come back through the fragment result listener registered in onCreate. `formatter` is
 * assigned in onAttach, so it must not be read before the fragment is attached.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import de.talnolor.model.ConnectionResult
import de.talnolor.model.FilterNode
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocationType
import de.talnolor.utils.AccessibilityUtils
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getPx
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.observeEvent

/**
 * A screen fragment whose Compose content and top bar are supplied through the ScreenContent and
 * TopBar overrides of BaseFragment2.
 */
internal class ConnectionFilterFragment : BaseFragment2() {

    /**
     * Created lazily on first access by ConnectionViewModelInitializer, from an owner producer and
     * a factory producer that are both built on this fragment.
     */
    val viewModel: ConnectionOverviewViewModel by lazy(
        ConnectionViewModelInitializer(
            this,
            ConnectionViewModelOwnerProducer(this),
            ConnectionViewModelFactoryProducer(0, this)
        )
    )

    /**
     * Scoped to this fragment by viewModels(), so it lasts as long as the fragment does and holds
     * the filter tree and the active filters.
     */
    val filterViewModel: ConnectionFilterViewModel by viewModels()

    /**
     * Starts collapsed. ScreenContent writes its targetState, while TopBar reads currentState and
     * isIdle and passes the whole state to AnimatedVisibility.
     */
    val expandedState: MutableTransitionState<Boolean> = MutableTransitionState(false)

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var formatter: RealtimeFormatter

    /**
     * Opens the location suggestion screen with the last search hidden, and focuses the
     * destination field when the flag is true.
     */
    fun openSuggestion(focusOnDestination: Boolean) {
        val navigation = getScreenNavigation(this)
        val fragment = SuggestionFragment()
        fragment.arguments = bundleOf(
            "de.talnolor.nxt.suggestion.SuggestionScreen.FOCUS_ON_DESTINATION" to focusOnDestination,
            "de.talnolor.nxt.suggestion.SuggestionScreen.ARG_SHOW_LAST_SEARCH" to false
        )
        navigation.push(fragment, 7)
    }

    /**
     * Preselects the current request time, which may be null. Departure mode is assumed when no
     * request options are loaded yet, and the chosen value goes to the DepartureTimePicker
     * handler.
     */
    fun showDepartureTimePicker() {
        val context = requireContext()
        val time = viewModel.requestOptions.value?.requestTime
        val isDeparture = viewModel.requestOptions.value?.isDeparture ?: true
        DepartureTimePickerDialog(context, time, isDeparture, DepartureTimePicker(this)).show()
    }

    /**
     * Hands the target screen only the id of the root filter and the current filter selection,
     * serialized into a JsonParcel with that screen's own selectionSerializer, so the two screens
     * must agree on that serializer.
     */
    fun openFilterOptions(rootFilter: FilterNode, modifiedOptions: ConnectionRequestParams) {
        val navigation = getScreenNavigation(this)
        val rootFilterId = rootFilter.id
        val selection = modifiedOptions.filterSelection()
        val fragment = ConnectionFilterOptionsFragment()
        val bundle = Bundle()
        bundle.putString("rootFilterId", rootFilterId)
        bundle.putParcelable(
            "modifiedOptions",
            JsonParcel(JsonParcel.Payload.FromSerializableX(selection, ConnectionFilterOptionsFragment.selectionSerializer))
        )
        fragment.arguments = bundle
        navigation.push(fragment, 7)
    }

    /**
     * The Box stacks the TrmBanner on top of the scrolling Column, and the Column's bottom padding
     * equals the banner height so the last items are not hidden under the banner.
     */
    @Composable
    override fun ScreenContent(topPadding: Dp, bottomPadding: Dp) {
        val context = LocalContext.current
        val contentFocused = remember { mutableStateOf(false) }
        val scrollState = rememberScrollState()
        val backgroundColors = LocalAppTheme.current.colors
        val boxModifier = Modifier.fillMaxSize().background(backgroundColors.background.base, RectangleShape)
        val surfaceStyle = LocalSurfaceStyle.current
        val colors = LocalAppTheme.current.colors
        Box(boxModifier.applySurfaceStyle(surfaceStyle, colors, 0).padding(bottom = bottomPadding)) {
            // Starts at 0 and is updated by BannerHeightHandler whenever the banner reports its
            // size; getPx turns it into the padding value.
            val bannerHeight = remember { mutableFloatStateOf(0f) }
            val searchState = viewModel.searchState.observeAsState()
            // Records in `contentFocused` whether the content column currently holds focus; the
            // expansion check below reads that value.
            val focusHandler = remember { FocusChangeHandler(contentFocused) }
            Column(Modifier.fillMaxSize().onFocusChanged(focusHandler)) {
                val activeFilters = filterViewModel.activeFilters.observeAsState()
                val filters = filterViewModel.filters.collectAsState(emptyList())
                Content(
                    Modifier
                        .padding(top = topPadding)
                        .verticalScroll(scrollState, enabled = true)
                        .padding(bottom = getPx(bannerHeight.floatValue))
                ) {
                    // Kept across recompositions and passed to OverviewContent, which may change
                    // it. It is only copied into `expandedState` when the condition below allows
                    // it.
                    val localExpanded = remember { mutableStateOf(false) }
                    // While a screen reader is focused on the content, the expansion is not changed
                    if (expandedState.currentState ||
                        !AccessibilityUtils.isScreenReaderEnabled(context) && !contentFocused.value
                    ) {
                        // Worked cases: when the bar is already expanded, any value is copied, so
                        // collapsing is always possible. When it is collapsed, the screen reader
                        // is off and the content is unfocused, a true value expands it. When it is
                        // collapsed and the screen reader is on, it stays collapsed whatever
                        // `localExpanded` holds.
                        expandedState.targetState = localExpanded.value
                    }
                    Section(0L) {
                        OverviewContent(
                            this@ConnectionFilterFragment,
                            topPadding,
                            localExpanded,
                            activeFilters,
                            searchState,
                            filters
                        )
                    }
                }
            }
            val searchRequest = viewModel.searchRequest.observeAsState()
            // Yields an empty list while no search request exists; otherwise it holds the
            // request's destination as a single location.
            val locations = listOfNotNull(searchRequest.value?.toTrmLocation(TrmLocationType.DESTINATION))
            val requestId = searchState.value?.requestId
            val onBannerHeightChanged = remember { BannerHeightHandler(bannerHeight) }
            TrmBanner(TrmBannerPosition.CONNECTION_OVERVIEW_BOTTOM, locations, requestId, onBannerHeightChanged)
        }
    }

    /**
     * `expanded` stays true while a transition is still running, so during a collapse the filter
     * row stays composed until the exit animation ends. Once it is collapsed and idle,
     * `bottomContent` is null.
     */
    @Composable
    override fun TopBar(navigationBarTopState: NavigationBarTopState) {
        val activeFilters = filterViewModel.activeFilters.observeAsState()
        val filters = filterViewModel.filters.collectAsState(emptyList())
        val expanded = expandedState.currentState || !expandedState.isIdle
        val title = stringResource(de.talnolor.android.R.string.nxt_connection_overview_header_search_results)
        val navigationIcon = painterResource(de.talnolor.android.R.drawable.nxt_chevron_left)
        val actionIcon = painterResource(de.talnolor.android.R.drawable.nxt_refresh)
        val navigationDescription = stringResource(de.talnolor.android.R.string.nxt_a11y_button_back)
        val actionDescription = stringResource(de.talnolor.android.R.string.nxt_a11y_navigation_bar_top_refresh)
        val bottomContent: (@Composable () -> Unit)? = if (!expanded) null else {
            {
                AnimatedVisibility(
                    visibleState = expandedState,
                    enter = expandTransition(),
                    exit = collapseTransition()
                ) {
                    NavigationBarFilters(this@ConnectionFilterFragment, activeFilters, filters)
                }
            }
        }
        // Both actions are keyed on the fragment, so the same click handlers are reused across
        // recompositions.
        val onNavigationClick = remember(this) { NavigateBackAction(this) }
        val onActionClick = remember(this) { RefreshAction(this) }
        NavigationBarTop(
            style = NavigationBarTopStyle.DEFAULT,
            title = title,
            navigationIcon = navigationIcon,
            actionIcon = actionIcon,
            navigationContentDescription = navigationDescription,
            actionContentDescription = actionDescription,
            onNavigationClick = onNavigationClick,
            onActionClick = onActionClick,
            expanded = expanded,
            state = navigationBarTopState,
            bottomContent = bottomContent
        )
    }

    /**
     * Builds the formatter from the attached context before onCreate and before any composition
     * can use it.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        formatter = RealtimeFormatter(context).apply {
            rtIconResId = de.talnolor.common.R.drawable.haf_rt_stboard
            showCancelation = true
            sameLineDelay = false
            delayTextStyleId = de.talnolor.android.R.style.HaCon_Widget_Connection_Time_Delay
            timeTextStyleId = de.talnolor.android.R.style.HaCon_Widget_Connection_Time
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results posted under this request key are passed to FilterSelectionHandler, which
        // receives this fragment.
        setFragmentResultListener(
            "ConnectionFilterScreen.requestKey",
            FilterResultListener(FilterSelectionHandler(this))
        )
        // Bound to the fragment lifecycle rather than the view lifecycle, so this observer stays
        // registered when the view is recreated and is removed only when the fragment is
        // destroyed.
        filterViewModel.activeFilters.observe(this, Observer(ActiveFiltersHandler(0, this)))
    }

    override fun onPause() {
        super.onPause()
        // Lets the view model react each time the screen leaves the foreground.
        viewModel.onScreenPaused()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers here use viewLifecycleOwner, so they are dropped when the view is destroyed
        // and registered again when it is recreated.
        configureScreen(FilterScreenConfiguration(this))
        // SearchResultCombiner merges the search state and the search request, and the combined
        // value goes to SearchResultObserver.
        val combined = multiMapLiveData(viewModel.searchState, viewModel.searchRequest, SearchResultCombiner())
        combined.observe(viewLifecycleOwner, Observer(SearchResultObserver(this)))
        val onRequestOptions = RequestOptionsEventHandler(this)
        // observeEvent delivers request-option events to RequestOptionsEventHandler.
        viewModel.requestOptionsEvent.observeEvent(viewLifecycleOwner) { onRequestOptions(it) }
    }

    /**
     * Builds one time chip followed by one chip per filter, in the order of `filters`, and hands
     * them all with the "more" callback to ChipRow.
     */
    @Composable
    fun FilterChips(
        modifier: Modifier = Modifier,
        options: ConnectionRequestParams,
        filters: List<FilterNode>,
        onTimeClick: () -> Unit,
        onFilterClick: (FilterNode) -> Unit,
        onMoreClick: () -> Unit
    ) {
        val time = options.requestTime
        val isDeparture = options.isDeparture
        // "Leave now" appears only for departure mode with no time. An arrival request with a null
        // time is still passed to the formatter.
        val timeText = if (time == null && isDeparture) {
            stringResource(de.talnolor.android.R.string.nxt_connection_overview_filter_button_leave_now)
        } else {
            StringUtils.getDepartureDateTimeText(LocalContext.current, time, isDeparture).toString()
        }
        // Default state (departure, no time) gives an unselected chip; setting a time or switching
        // to arrival marks it selected.
        val timeSelected = time != null || !isDeparture
        val timeIcon = painterResource(de.talnolor.android.R.drawable.nxt_chevron_down)
        val timeChips = listOf(
            ChipItem(
                icon = ChipIcon(),
                text = timeText,
                selected = timeSelected,
                trailingIcon = timeIcon,
                onClick = onTimeClick
            )
        )
        val filterChips = filters.map { filter ->
            val selection = options.filterSelection()
            // A filter without info gets an empty chip title.
            val title = filter.info?.title() ?: ""
            val icon = painterResource(de.talnolor.android.R.drawable.nxt_chevron_down)
            val selected = filter.isSelected(selection)
            // Keyed on both the callback and the filter, so a chip's click handler changes only
            // when either of them changes.
            val onClick = remember(onFilterClick, filter) { { onFilterClick(filter) } }
            ChipItem(text = title, selected = selected, trailingIcon = icon, onClick = onClick)
        }
        ChipRow(modifier, timeChips + filterChips, onMoreClick)
    }

    /**
     * Lays out, from top to bottom, the header canvas, a group holding the top banner, the paging
     * links, the loading rows and either an error state or the connection items, and finally the
     * footer canvas.
     */
    @Composable
    fun Lvl2Scope.SearchResults(result: LoadResult<ConnectionResult>, searchState: OverviewSearchState?) {
        val headerItems = viewModel.headerItems.collectAsState(emptyList())
        val headerNotices = viewModel.headerNotices.collectAsState(emptyList())
        // Recomputed whenever the list changes; any() is true only for a non-empty list, so the
        // header canvas appears when items or notices exist.
        val hasHeaderItems = remember(headerItems.value) { mutableStateOf(headerItems.value.any()) }
        val hasHeaderNotices = remember(headerNotices.value) { mutableStateOf(headerNotices.value.any()) }
        if (hasHeaderItems.value || hasHeaderNotices.value) {
            CanvasLvl2 {
                CanvasContent {
                    HeaderContent(this@ConnectionFilterFragment, hasHeaderItems, headerItems, hasHeaderNotices, headerNotices)
                }
            }
        }
        val loadingEarlier = viewModel.loadingEarlier.observeAsState(false)
        val loadingLater = viewModel.loadingLater.observeAsState(false)
        // While either direction is loading, both paging links are hidden, and a loading row
        // appears on the side that is loading.
        val isLoading = loadingEarlier.value || loadingLater.value
        val hasError = result.error?.peek() != null
        // The result counts as empty only once loading has completed, so an empty list that is
        // still loading shows no error state.
        val isEmptyResult = result.data.isNullOrEmpty() && result.status == LoadResult.Status.COMPLETE
        val errorText = stringResource(de.talnolor.android.R.string.nxt_general_errorstate_check_connection)
        val observedSearchState = viewModel.searchState.observeAsState()
        GroupLvl2 {
            val searchRequest = viewModel.searchRequest.observeAsState()
            val locations = listOfNotNull(searchRequest.value?.toTrmLocation(TrmLocationType.DESTINATION))
            val requestId = observedSearchState.value?.requestId
            TrmBannerItem(TrmBannerPosition.CONNECTION_OVERVIEW_TOP, locations, requestId)
            val connections = result.data
            if (connections != null && connections.hasEarlier && !isLoading) {
                val text = getString(de.talnolor.android.R.string.nxt_connection_overview_link_earlier)
                val onClick = remember(this@ConnectionFilterFragment) { LoadEarlierAction(this@ConnectionFilterFragment) }
                PagingLink(text, de.talnolor.android.R.drawable.nxt_chevron_up, onClick)
            }
            if (loadingEarlier.value) {
                LoadingRow()
            }
            if (isEmptyResult) {
                // With no error, the search state's own message is used when present, and the
                // default text otherwise.
                val message = searchState?.errorMessage
                    ?: stringResource(de.talnolor.android.R.string.nxt_connection_overview_errorstate_message_search_was_not_successful)
                var action: (() -> Unit)? =
                    remember(this@ConnectionFilterFragment) { ResetOptionsAction(this@ConnectionFilterFragment) }
                if (!hasError) {
                    val options = viewModel.requestOptions.value?.let { toConnectionOptions(it) }
                    val optionsDescription =
                        options?.let { ConnectionOptionDescriptionProvider(requireContext(), it, emptyList()).getOptionsDescription() } ?: ""
                    // The action is only offered when there are options to change
                    if (optionsDescription.length <= 0) {
                        action = null
                    }
                } else {
                    // When there is an error, the generic connection error text is shown with no
                    // reset action.
                    action = null
                }
                ErrorState(if (hasError) errorText else message, action)
            } else {
                if (hasError) {
                    // A non-empty result with an error keeps the loaded items visible and reports
                    // the problem only as a toast. It is shown once for each new error.
                    LaunchedEffect(result.error) {
                        UiUtils.showToast(context, errorText)
                    }
                }
                ItemsLvl2 {
                    ConnectionItems(result, this@ConnectionFilterFragment, searchState)
                }
            }
            // Mirrors the earlier link: it needs data, the hasLater flag and no load running in
            // either direction.
            if (connections != null && connections.hasLater && !isLoading) {
                val text = getString(de.talnolor.android.R.string.nxt_connection_overview_link_later)
                val onClick = remember(this@ConnectionFilterFragment) { LoadLaterAction(this@ConnectionFilterFragment) }
                PagingLink(text, de.talnolor.android.R.drawable.nxt_chevron_down, onClick)
            }
            if (loadingLater.value) {
                LoadingRow()
            }
        }
        val footerItems = viewModel.footerItems.collectAsState(emptyList())
        val footerNotices = viewModel.footerNotices.collectAsState(emptyList())
        // Same rule as the header: the footer canvas shows when footer items or notices are
        // non-empty.
        val hasFooterItems = remember(footerItems.value) { mutableStateOf(footerItems.value.any()) }
        val hasFooterNotices = remember(footerNotices.value) { mutableStateOf(footerNotices.value.any()) }
        if (hasFooterItems.value || hasFooterNotices.value) {
            CanvasLvl2 {
                CanvasContent {
                    FooterContent(this@ConnectionFilterFragment, hasFooterNotices, footerNotices, hasFooterItems, footerItems)
                }
            }
        }
    }

    /**
     * Wraps the raw items in one list section and passes each click straight to `onItemClick`.
     */
    @Composable
    fun ListScope.ResultItems(searchState: OverviewSearchState?, items: ArrayList<*>, onItemClick: (Any?) -> Unit) {
        ListSection(0L) {
            ListItems(items, searchState, this@ConnectionFilterFragment, onItemClick)
        }
    }
}
