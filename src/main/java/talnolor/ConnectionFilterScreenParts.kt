package talnolor

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.model.FilterNode
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.putRequestParams
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/*
 * The parts of the filterable connection overview (ConnectionFilterFragment): its theme locals,
 * the content and list scopes its results are laid out in, its top bar, chips, banners and the
 * listeners and actions it hands out.
 */

/** The design-system theme given to the screens' content. */
val LocalAppTheme = staticCompositionLocalOf { AppTheme }

/** How a surface is drawn: its [shape] and, if wider than zero, a border of [borderWidth]. */
class SurfaceStyle(val shape: Shape = RectangleShape, val borderWidth: Dp = 0.dp)

val LocalSurfaceStyle = staticCompositionLocalOf { SurfaceStyle() }

/**
 * Draws a surface of the style on [colors]: the base background on [level] 0, the surface colour
 * above; clipped to the style's shape, with its border if it has one.
 */
fun Modifier.applySurfaceStyle(style: SurfaceStyle, colors: AppTheme.Colors, level: Int): Modifier {
    val background = if (level <= 0) colors.background.base else colors.surface.background
    val clipped = clip(style.shape).background(background, style.shape)
    return if (style.borderWidth > 0.dp) clipped.border(style.borderWidth, colors.surface.line.color, style.shape) else clipped
}

/** Remembers whether the content (or a child of it) holds the focus. */
class FocusChangeHandler(private val focused: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focused.value = state.hasFocus
    }
}

/** The column of a screen's content, made of [Section]s. */
interface ContentScope : ColumnScope

/** One section of the content, kept apart from the others by its [key]. */
@Composable
fun ContentScope.Section(key: Long, content: @Composable ColumnScope.() -> Unit) {
    key(key) {
        Column(Modifier.fillMaxWidth(), content = content)
    }
}

/**
 * The filter chips and the search results of the screen. While the chips are scrolled under the
 * top bar, [expanded] is set, so the bar shows them instead.
 */
@Composable
internal fun OverviewContent(
    fragment: ConnectionFilterFragment,
    topPadding: Dp,
    expanded: MutableState<Boolean>,
    activeFilters: State<Map<String, Any>?>,
    searchState: State<OverviewSearchState?>,
    filters: State<List<FilterNode>>,
) {
    val topPx = with(LocalDensity.current) { topPadding.toPx() }
    Box(Modifier.onGloballyPositioned { expanded.value = it.boundsInWindowBottom() <= topPx }) {
        ScreenFilterChips(fragment, filters.value)
    }
    val result = fragment.viewModel.searchResult.observeAsState()
    result.value?.let { loaded ->
        Column(Modifier.fillMaxWidth()) {
            with(fragment) { ColumnLvl2Scope(this@Column).SearchResults(loaded, searchState.value) }
        }
    }
}

private fun androidx.compose.ui.layout.LayoutCoordinates.boundsInWindowBottom(): Float {
    val topLeft = localToWindow(androidx.compose.ui.geometry.Offset.Zero)
    return topLeft.y + size.height
}

/** The fragment's chips for its current request options; none before there are options. */
@Composable
private fun ScreenFilterChips(fragment: ConnectionFilterFragment, filters: List<FilterNode>) {
    val options = fragment.viewModel.requestOptions.observeAsState().value ?: return
    fragment.FilterChips(
        options = options,
        filters = filters,
        onTimeClick = { fragment.showDepartureTimePicker() },
        onFilterClick = { fragment.openFilterOptions(it, options) },
        onMoreClick = { HciRepository.tripSearchOptions.value?.let { root -> fragment.openFilterOptions(root, options) } },
    )
}

/** Keeps the measured height of the bottom banner, which the content leaves room for. */
class BannerHeightHandler(private val height: MutableFloatState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        height.floatValue = value
    }
}

/** The TRM banner of [position] for [locations], loaded again for each [requestId]; reports its height. */
@Composable
fun TrmBanner(position: TrmBannerPosition, locations: List<TrmLocation>, requestId: String?, onHeightChanged: (Float) -> Unit) {
    val activity = LocalContext.current as? Activity ?: return
    val service = TrmBannerManager.getService() ?: return
    key(requestId, locations) {
        AndroidView(
            factory = { context -> FrameLayout(context).also { service.addBanner(activity, it, position, locations) } },
            modifier = Modifier.fillMaxWidth().onSizeChanged { onHeightChanged(it.height.toFloat()) },
        )
    }
}

/** A TRM banner placed among the items of a list. */
@Composable
fun TrmBannerItem(position: TrmBannerPosition, locations: List<TrmLocation>, requestId: String?) {
    TrmBanner(position, locations, requestId) {}
}

/** The location of this search as a TRM location of [type]: its destination, or for a start type its start. */
fun ConnectionRequestParams.toTrmLocation(type: TrmLocationType): TrmLocation? {
    val location = (if (type == TrmLocationType.DESTINATION) targetLocation else start) ?: return null
    return TrmLocationMapper.toTrmLocation(location, type)
}

/** The state of a screen's top bar that its content may change. */
class NavigationBarTopState {
    val collapsedFraction = mutableFloatStateOf(0f)
}

enum class NavigationBarTopStyle { DEFAULT }

/** The top bar: back navigation, title and one action; below it [bottomContent], if any. */
@Composable
fun NavigationBarTop(
    style: NavigationBarTopStyle,
    title: String,
    navigationIcon: Painter,
    actionIcon: Painter,
    navigationContentDescription: String,
    actionContentDescription: String,
    onNavigationClick: () -> Unit,
    onActionClick: () -> Unit,
    expanded: Boolean,
    state: NavigationBarTopState,
    bottomContent: (@Composable () -> Unit)?,
) {
    val colors = LocalAppTheme.current.colors
    Column(Modifier.fillMaxWidth().background(colors.background.base)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigationClick) {
                Icon(navigationIcon, navigationContentDescription)
            }
            Text(title, Modifier.weight(1f), color = colors.content.primary)
            IconButton(onClick = onActionClick) {
                Icon(actionIcon, actionContentDescription)
            }
        }
        if (expanded && bottomContent != null) {
            bottomContent()
        }
    }
}

fun expandTransition(): EnterTransition = expandVertically() + fadeIn()

fun collapseTransition(): ExitTransition = shrinkVertically() + fadeOut()

/** The filter chips shown in the top bar while those of the content are scrolled away. */
@Composable
internal fun NavigationBarFilters(
    fragment: ConnectionFilterFragment,
    activeFilters: State<Map<String, Any>?>,
    filters: State<List<FilterNode>>,
) {
    ScreenFilterChips(fragment, filters.value)
}

class NavigateBackAction(private val fragment: BaseFragment) : () -> Unit {
    override fun invoke() = getScreenNavigation(fragment).navigateBack()
}

/** Runs the current search again. */
internal class RefreshAction(private val fragment: ConnectionFilterFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.requestParams.value?.let { viewModel.search(it, forceRefresh = true) }
    }
}

/** The screen navigation that shows [fragment]. */
fun getScreenNavigation(fragment: BaseFragment): MapContextHolder = FragmentUtils.getNavigation(fragment)

/** The options picked on the filter options screen, read from its result bundle. */
class FilterResultListener(private val handler: (Map<String, Int>) -> Unit) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val parcel = BundleCompat.getParcelable(bundle, "modifiedOptions", JsonParcel::class.java) ?: return
        val selection = when (val content = parcel.content) {
            is JsonParcel.Payload.FromSerializableX<*> -> {
                content.data as Map<String, Int>?
            }
            is JsonParcel.Payload.FromBundle -> content.json?.let { Json.decodeFromString(ConnectionFilterOptionsFragment.selectionSerializer, it) }
        } ?: return
        handler(selection)
    }
}

/** Searches again with the picked option [selection] set over the request's options. */
internal class FilterSelectionHandler(private val fragment: ConnectionFilterFragment) : (Map<String, Int>) -> Unit {
    override fun invoke(selection: Map<String, Int>) {
        val viewModel = fragment.viewModel
        val params = viewModel.requestParams.value ?: return
        viewModel.search(params.withRequestOptions(selection) as ConnectionRequestParams)
    }
}

/** The active filter values changed: the current search runs again with them as its options. */
internal class ActiveFiltersHandler(private val flags: Int, private val fragment: ConnectionFilterFragment) : (Map<String, Any>) -> Unit {
    override fun invoke(values: Map<String, Any>) {
        val viewModel = fragment.viewModel
        val params = viewModel.requestParams.value ?: return
        if (values.all { (key, value) -> params.options[key] == value }) return
        viewModel.search(params.withRequestOptions(values) as ConnectionRequestParams)
    }
}

/** The screen draws its own top bar, so the activity shows no title over it. */
internal class FilterScreenConfiguration(private val fragment: ConnectionFilterFragment) : (BaseFragment) -> Unit {
    override fun invoke(screen: BaseFragment) {
        screen.showsTitle = false
        screen.title = fragment.getString(de.talnolor.android.R.string.nxt_connection_overview_header_search_results)
    }
}

fun BaseFragment.configureScreen(configuration: (BaseFragment) -> Unit) = configuration(this)

/** The search state and the request it belongs to. */
class SearchResultCombiner : (OverviewSearchState?, ConnectionRequestParams?) -> Pair<OverviewSearchState?, ConnectionRequestParams?> {
    override fun invoke(state: OverviewSearchState?, request: ConnectionRequestParams?) = state to request
}

/** Names the screen after the searched trip, for the title and screen readers. */
internal class SearchResultObserver(private val fragment: ConnectionFilterFragment) :
    (Pair<OverviewSearchState?, ConnectionRequestParams?>) -> Unit {
    override fun invoke(value: Pair<OverviewSearchState?, ConnectionRequestParams?>) {
        val request = value.second ?: return
        val start = request.start?.name ?: return
        val destination = request.targetLocation?.name ?: return
        fragment.title = "$start – $destination"
    }
}

/** A search the view model deferred runs once the screen sees it. */
internal class RequestOptionsEventHandler(private val fragment: ConnectionFilterFragment) : (ConnectionRequestParams) -> Unit {
    override fun invoke(params: ConnectionRequestParams) = fragment.viewModel.search(params)
}

/** The state of the shown search: the id of its request and the message of a failed search. */
data class OverviewSearchState(val requestId: String?, val errorMessage: String?)

/** A chip's leading icon. */
class ChipIcon(@DrawableRes val resId: Int = de.talnolor.android.R.drawable.nxt_calendar)

/** One chip of a [ChipRow]. */
class ChipItem(
    val icon: ChipIcon? = null,
    val text: String,
    val selected: Boolean,
    val trailingIcon: Painter? = null,
    val onClick: () -> Unit,
)

/** A row of chips that scrolls sideways, ended by a chip for more filters. */
@Composable
fun ChipRow(modifier: Modifier, chips: List<ChipItem>, onMoreClick: () -> Unit) {
    Row(
        modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (chip in chips) {
            FilterChip(
                selected = chip.selected,
                onClick = chip.onClick,
                label = { Text(chip.text) },
                leadingIcon = chip.icon?.let { icon -> { Icon(painterResource(icon.resId), null, Modifier.size(18.dp)) } },
                trailingIcon = chip.trailingIcon?.let { icon -> { Icon(icon, null, Modifier.size(18.dp)) } },
            )
        }
        FilterChip(
            selected = false,
            onClick = onMoreClick,
            label = { Text("…") },
        )
    }
}

/** The second level of a screen's content: canvases and groups of items. */
interface Lvl2Scope : ColumnScope

class ColumnLvl2Scope(scope: ColumnScope) : Lvl2Scope, ColumnScope by scope

/** A canvas of the second level, holding [CanvasContent]. */
interface Lvl2CanvasScope : ColumnScope

private class ColumnLvl2CanvasScope(scope: ColumnScope) : Lvl2CanvasScope, ColumnScope by scope

@Composable
fun Lvl2Scope.CanvasLvl2(content: @Composable Lvl2CanvasScope.() -> Unit) {
    val colors = LocalAppTheme.current.colors
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .applySurfaceStyle(SurfaceStyle(RoundedCornerShape(8.dp)), colors, 1)
    ) {
        ColumnLvl2CanvasScope(this).content()
    }
}

@Composable
fun Lvl2CanvasScope.CanvasContent(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), content = content)
}

/** The header messages of the results, the items before the notices. */
@Composable
internal fun HeaderContent(
    fragment: ConnectionFilterFragment,
    hasItems: MutableState<Boolean>,
    items: State<List<MessageItem>>,
    hasNotices: MutableState<Boolean>,
    notices: State<List<MessageItem>>,
) {
    if (hasItems.value) MessageTexts(items.value)
    if (hasNotices.value) MessageTexts(notices.value)
}

/** The footer messages of the results, the notices before the items. */
@Composable
internal fun FooterContent(
    fragment: ConnectionFilterFragment,
    hasNotices: MutableState<Boolean>,
    notices: State<List<MessageItem>>,
    hasItems: MutableState<Boolean>,
    items: State<List<MessageItem>>,
) {
    if (hasNotices.value) MessageTexts(notices.value)
    if (hasItems.value) MessageTexts(items.value)
}

@Composable
private fun MessageTexts(messages: List<MessageItem>) {
    for (message in messages) {
        val presenter = message as? MessageItemPresenter ?: continue
        presenter.head()?.let { Text(it, Modifier.padding(vertical = 4.dp)) }
    }
}

/** A group of the second level: banners, paging links and the result items. */
@Composable
fun Lvl2Scope.GroupLvl2(content: @Composable Lvl2Scope.() -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        ColumnLvl2Scope(this).content()
    }
}

/** A link that loads more results, with its [icon]. */
@Composable
fun PagingLink(text: String, @DrawableRes icon: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(icon), null, Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(text)
    }
}

@Composable
fun LoadingRow() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp))
    }
}

/** An empty result: its [text] and, if given, the [action] that changes the options. */
@Composable
fun ErrorState(text: String, action: (() -> Unit)?) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text)
        if (action != null) {
            Text(
                LocalContext.current.getString(de.talnolor.android.R.string.haf_options),
                Modifier.clickable(onClick = action).padding(8.dp),
            )
        }
    }
}

internal class LoadEarlierAction(private val fragment: ConnectionFilterFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.loadEarlier()
}

internal class LoadLaterAction(private val fragment: ConnectionFilterFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.loadLater()
}

/** Searches again without the request's options. */
internal class ResetOptionsAction(private val fragment: ConnectionFilterFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val params = viewModel.requestParams.value ?: return
        val builder = ConnectionRequestParams.Builder(params)
        builder.options = LinkedHashMap()
        viewModel.search(builder.build())
    }
}

/** The request's options as the options the description is built from. */
fun toConnectionOptions(options: ConnectionRequestParams): ConnectionRequestParams = options

/** The selected option index of each option the request sets. */
fun ConnectionRequestParams.filterSelection(): Map<String, Int> = optionValues()

/** A list of the second level, made of [ListSection]s. */
interface ListScope : ColumnScope

private class ColumnListScope(scope: ColumnScope) : ListScope, ColumnScope by scope

@Composable
fun Lvl2Scope.ItemsLvl2(content: @Composable ListScope.() -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        ColumnListScope(this).content()
    }
}

@Composable
fun ListScope.ListSection(key: Long, content: @Composable ColumnScope.() -> Unit) {
    key(key) {
        Column(Modifier.fillMaxWidth(), content = content)
    }
}

/** The connections of [result]; a tap opens the details of one. */
@Composable
internal fun ListScope.ConnectionItems(result: LoadResult<ConnectionResult>, fragment: ConnectionFilterFragment, searchState: OverviewSearchState?) {
    val connections = ArrayList(result.data?.connections ?: emptyList())
    with(fragment) {
        ResultItems(searchState, connections) { item -> (item as? Connection)?.let { openConnectionDetails(fragment, it) } }
    }
}

private fun openConnectionDetails(fragment: ConnectionFilterFragment, connection: Connection) {
    val viewModel = fragment.viewModel
    viewModel.selectConnection(null, connection)
    val params = viewModel.requestParams.value ?: return
    val args = Bundle().putRequestParams("de.talnolor.arguments.details.requestParams", params)
    ConnectionArguments.putConnection(args, fragment.requireActivity(), "de.talnolor.arguments.details.connection", connection)
    getScreenNavigation(fragment).show(ConnectionDetailsFragment().apply { arguments = args }, 7)
}

/** One row per item: a connection with its departure and arrival time, formatted by the fragment. */
@Composable
internal fun ListItems(items: ArrayList<*>, searchState: OverviewSearchState?, fragment: ConnectionFilterFragment, onItemClick: (Any?) -> Unit) {
    for (item in items) {
        val connection = item as? Connection ?: continue
        val departure = fragment.formatter.getFormattedTime(connection.departure, null, true).toString()
        val arrival = fragment.formatter.getFormattedTime(connection.arrival, null, false).toString()
        Row(
            Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text("$departure – $arrival")
            Text(connection.duration.toString())
        }
    }
}

/** The picker of the departure or arrival time; without a time it starts at now. */
class DepartureTimePickerDialog(
    private val context: Context,
    private val time: DateTime2?,
    private val isDeparture: Boolean,
    private val listener: DateSelectionListener,
) {
    fun show() = DateTimePicker(context, time ?: de.talnolor.utils.DateTimeUtils.nowAsSystemDateTime(), isDeparture, listener).show()
}

/** Searches again at the picked time. */
internal class DepartureTimePicker(private val fragment: ConnectionFilterFragment) : DateSelectionListener {
    override fun saveResult(userInteraction: DateTime2, optionalItemsExpanded: Boolean) {
        val viewModel = fragment.viewModel
        val params = viewModel.requestParams.value ?: return
        viewModel.search(params.copyWithOverrides(dateTime = userInteraction, isDeparture = optionalItemsExpanded))
    }
}

/** The location search of the trip planner, opened to pick a start or destination. */
class SuggestionFragment : LocationSearchFragment()

/** Whether a result holds no connection. */
fun ConnectionResult?.isNullOrEmpty(): Boolean = this == null || connections.isEmpty()

/** Whether there are results before these. */
val ConnectionResult.hasEarlier: Boolean get() = earlierLink != null

/** Whether there are results after these. */
val ConnectionResult.hasLater: Boolean get() = laterLink != null

/** The option selection the filter options screen is sent and gives back. */
val filterSelectionSerializer = MapSerializer(String.serializer(), Int.serializer())
