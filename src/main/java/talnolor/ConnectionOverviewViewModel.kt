/*
 * Builds the state behind a connection overview screen. With group configurations it creates one
 * ConnectionRepository per request and one ConfiguredGroupRepository per group and child group;
 * without them, it uses a single repository under a wildcard group id. search and
 * applyRequestParams store new parameters, clear every group repository and then pass the
 * parameters through forEachRepository. The repositories' result flows are combined and converted
 * into LiveData for loading flags, paging, messages, metrics and the selected connection, mostly
 * following groupSelection through switchMap. The shared GroupStateHolder and groupSelectionState
 * are kept in step by selectGroup.
 */
package talnolor

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionResult
import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionGroupConfigurations
import de.talnolor.model.ConnectionSortMode
import de.talnolor.model.Message
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.Text
import de.talnolor.utils.getMessagesForContainer
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * ViewModel for the connection overview.
 */
class ConnectionOverviewViewModel(
    application: Application,
    val configurations: ConnectionGroupConfigurations?,
) : BaseViewModel(application) {

    /**
     * The state of all display groups and the repositories behind them.
     */
    class GroupStateHolder(
        var groups: List<GroupState>,
        /**
         * The repositories that shall be used to issue a request and pull raw data.
         */
        val rawRepositories: List<ConnectionRepository> = emptyList(),
        /**
         * The repositories that shall be used to automatically start an update.
         * These repositories must be included in [rawRepositories].
         */
        val autoSendRepositories: List<ConnectionRepository> = emptyList(),
        val groupRepositories: Map<String, ConnectionGroupRepository>,
        var groupSelection: GroupState,
        val availableSortModes: List<ConnectionSortMode> = emptyList(),
        val intervalRepository: ConnectionGroupRepository? = null,
        val intervalState: MutableLiveDataHolder<ConnectionRequestParams>? = null,
    )

    /**
     * This shared instance is passed to every getMessagesForContainer call below.
     */
    val messageProvider: MessageProvider = MessageProvider.getInstance(application)

    /**
     * The request parameters for the current overview.
     */
    val requestParamsState = MutableLiveData<ConnectionRequestParams?>(null)

    val requestParams: LiveData<ConnectionRequestParams?> = requestParamsState

    /**
     * This is true once requestParamsState holds a value. distinctUntilChanged suppresses repeats
     * while the parameters change but stay non-null.
     */
    val hasRequestParams = requestParams.map { it != null }.distinctUntilChanged()

    /**
     * Holds the connection picked by the user together with its group id, and null when nothing is
     * selected. selectConnection and replaceSelectedConnection write it, and selectedConnection
     * derives from it.
     */
    val selectedConnectionState = MutableStateFlow<ConnectionSelection?>(null)

    /**
     * This is assigned once in the init block below. Properties declared after that block read it
     * during construction, so their declarations must stay below init.
     */
    val groupState: GroupStateHolder

    init {
        // With configurations, every request, group and child group gets its own repository.
        // Without them, the single-repository path in the else branch runs.
        groupState = if (configurations != null) {
            // One data source is shared by every request repository, so the multi-request flag set
            // on it below affects all of them.
            val dataSource = HciConnectionDataSource(getApplication())

            val autoSendRepositories = ArrayList<ConnectionRepository>()
            // Repositories follow the order of configurations.requests. The auto-sent ones are
            // collected in the same pass, so autoSendRepositories stays a subset of
            // rawRepositories, as GroupStateHolder requires.
            val rawRepositories = configurations.requests.map { request ->
                ConnectionRepository(dataSource, request.id).also { repository ->
                    if (request.isAutosend) {
                        autoSendRepositories.add(repository)
                    }
                }
            }

            val groupRepositories = HashMap<String, ConnectionGroupRepository>()
            // Top-level groups are keyed by id, and a duplicate id keeps the last repository. Each
            // group repository receives the full list of raw repositories.
            groupRepositories.putAll(configurations.groups.associateBy({ it.id }) {
                ConfiguredGroupRepository(it, rawRepositories)
            })

            val childGroups = configurations.groups.flatMap { it.children }
            // Maps each child group id to its visibility. Children missing from this map start
            // hidden when GroupState is built below.
            val childStates: Map<String, Boolean> = if (childGroups.isEmpty()) {
                emptyMap()
            } else {
                // Only children with a stored value are kept. A partly stored set is therefore
                // used as is, and the defaulting below runs only when nothing at all is stored.
                var states = childGroups.mapNotNull { child ->
                    AppPreferences.getInstance().getSubGroupVisible(child.id)?.let { child.id to it }
                }.toMap()
                if (states.isEmpty()) {
                    // Nothing stored yet: enable the children sharing a request with a child of an auto-sent request.
                    val autoSendRequestIds = configurations.requests.filter { it.isAutosend }.map { it.id }
                    // Example: requests A (auto-sent) and B; child X uses A, Y uses A and B, Z
                    // uses B, W uses C. autoSendChildren is X and Y, linkedRequestIds is {A, B},
                    // so X, Y and Z are enabled and W is not.
                    val autoSendChildren = childGroups.filter { child ->
                        child.requestIds.any { it in autoSendRequestIds }
                    }
                    val linkedRequestIds = autoSendChildren.flatMap { it.requestIds }.toSet()
                    val enabledChildIds = childGroups.filter { child ->
                        child.requestIds.any { it in linkedRequestIds }
                    }.map { it.id }
                    states = childGroups.associateBy({ it.id }) { it.id in enabledChildIds }
                    // The defaults are persisted right away, so the next construction finds stored
                    // values and skips this branch.
                    for ((id, enabled) in states) {
                        AppPreferences.getInstance().setSubGroupVisible(id, enabled)
                    }
                }
                states
            }

            // Child repositories go into the same map as the top-level ones, so group ids and
            // child ids share one key space.
            val groups = configurations.groups.map { group ->
                groupRepositories.putAll(group.children.associateBy({ it.id }) {
                    ConfiguredGroupRepository(it, rawRepositories)
                })
                GroupState(
                    group.id,
                    group.title,
                    group.noConnectionErrorText,
                    group.children.map { child ->
                        ChildMessageItem(child.id, childStates[child.id] ?: false, child.icon, child.title)
                    },
                )
            }

            val preferences = AppPreferences.getInstance()
            // The stored selection is read back only when persistSelectedGroup is set; otherwise
            // selectedGroupId is cleared to null.
            preferences.selectedGroupId = if (preferences.persistSelectedGroup) {
                preferences.appSettingsStore.get("selectedGroupId")
            } else {
                null
            }
            // Uses the first group if no stored selection matches.
            val selectedGroup = groups.firstOrNull { it.id == AppPreferences.getInstance().selectedGroupId }
                ?: groups.first()
            // Sort modes come from the first configured group only. This line and groups.first()
            // above need a non-empty configurations.groups, or they throw NoSuchElementException.
            val availableSortModes = configurations.groups.first().availableSortModes
            // The shared data source is marked multi-request when there is more than one group or
            // child repository, or more than one request. Example: one group with one request
            // gives 1 and 1, so the flag is left untouched.
            if (groupRepositories.size > 1 || rawRepositories.size > 1) {
                dataSource.requestConfig.isMultiRequest = true
            }
            // The interval fields stay null on this path, so showIntervalProgress and
            // isIntervalFinal fall back to constant false.
            GroupStateHolder(
                groups,
                rawRepositories,
                autoSendRepositories,
                groupRepositories,
                selectedGroup,
                availableSortModes,
            )
        } else {
            // The legacy initialization.
            val searchMethod = AppConfig2.instance.searchMethod
            // On this path the one repository serves as the only group repository and as
            // intervalRepository, and its searchSource supplies intervalState. rawRepositories and
            // autoSendRepositories stay empty.
            val intervalRepository = SearchSourceFactory.create(getApplication(), searchMethod)
            val group = GroupState(WILDCARD_GROUP_ID)

            GroupStateHolder(
                listOf(group),
                groupRepositories = mapOf(WILDCARD_GROUP_ID to intervalRepository),
                groupSelection = group,
                intervalRepository = intervalRepository,
                intervalState = intervalRepository.searchSource.intervalState(),
            )
        }
    }

    /**
     * Carries searches deferred by search(deferred = true) to an observer; each Event wraps one
     * set of parameters.
     */
    val searchRequestEvents = MutableLiveData<Event<ConnectionRequestParams>>()

    val statusTextState = MutableLiveData<String?>(null)

    val statusText: LiveData<String?> = statusTextState

    /**
     * Holds the group ids in configuration order; selectGroup does not change this list.
     */
    val groupIds: ArrayList<String> = groupState.groups.mapTo(ArrayList()) { it.id }

    /**
     * Combines the requestParams flow of every group repository and keeps the first value. HashMap
     * iteration order decides which repository counts as first.
     */
    val effectiveRequestParams = combine(groupState.groupRepositories.values.map { it.requestParams }) {
        it.firstOrNull()
    }.asLiveData().distinctUntilChanged()

    /**
     * Starts at the group chosen in init; selectGroup updates this and groupState.groupSelection
     * together.
     */
    val groupSelectionState = MutableLiveData(groupState.groupSelection)

    val groupSelection: LiveData<GroupState> = groupSelectionState

    /**
     * Caches one LiveData per group id. Repeated getGroupConnections calls, including those inside
     * each switchMap below, therefore reuse one instance instead of converting the flow again.
     */
    val groupConnectionCache = HashMap<String, LiveData<LoadState<ConnectionGroup>>>()

    /**
     * On each new selection, switchMap drops the previous group's source and follows the new
     * group's cached results.
     */
    val selectedLoadState = groupSelection.switchMap { group -> getGroupConnections(group.id) }

    /**
     * This is constant false with fewer than two group repositories. Otherwise it is true while
     * any raw request repository reports loading.
     */
    val isRequestLoading: LiveData<Boolean> = (
        if (groupState.groupRepositories.size < 2) {
            MutableLiveData(false)
        } else {
            combine(groupState.rawRepositories.map { it.results }) { results ->
                results.any { it.isLoading }
            }.asLiveData()
        }
        ).distinctUntilChanged()

    /**
     * Gathers the ConnectionGroup of each raw repository that has one into a composite with no
     * messages of its own, so message lookups see only those groups' messages.
     */
    val messageHolder = combine(groupState.rawRepositories.map { it.results }) { results ->
        CombinedMessageHolder(results.mapNotNullTo(ArrayList<MessageHolder>()) { it.connection })
    }.asLiveData()

    /**
     * The header messages of the overview.
     */
    val headerMessages: Flow<List<MessageItem>> = messageHolder.asFlow().map { holder ->
        getMessagesForContainer(messageProvider, holder, "NXT_ConnectionOverviewHeader")
            .filter { it.displayMode != MessageDisplayMode.ICON }
    }

    /**
     * The footer messages of the overview.
     */
    val footerMessages: Flow<List<MessageItem>> = messageHolder.asFlow().map { holder ->
        getMessagesForContainer(messageProvider, holder, "NXT_ConnectionOverviewFooter")
            .filter { it.displayMode != MessageDisplayMode.ICON }
    }

    /**
     * Same lookup as above, but against the selected group's result only; a missing result passes
     * null as the holder. All four message flows drop ICON messages.
     */
    val groupHeaderMessages: Flow<List<MessageItem>> = selectedLoadState.asFlow().map { result ->
        getMessagesForContainer(messageProvider, result?.connection, "NXT_ConnectionOverviewGroupHeader")
            .filter { it.displayMode != MessageDisplayMode.ICON }
    }

    val groupFooterMessages: Flow<List<MessageItem>> = selectedLoadState.asFlow().map { result ->
        getMessagesForContainer(messageProvider, result?.connection, "NXT_ConnectionOverviewGroupFooter")
            .filter { it.displayMode != MessageDisplayMode.ICON }
    }

    /**
     * Each switchMap turns the cached LiveData back into a flow, maps one field and converts it
     * again. As a result, mainGroupLoading, isScrollEarlier and isScrollLater follow only the
     * selected group.
     */
    val mainGroupLoading = groupSelection.switchMap { group ->
        getGroupConnections(group.id).asFlow().map { it.isLoading }.asLiveData()
    }.distinctUntilChanged()

    val isScrollEarlier = groupSelection.switchMap { group ->
        getGroupConnections(group.id).asFlow().map { it.paging.canScrollEarlier }.asLiveData()
    }.distinctUntilChanged()

    val isScrollLater = groupSelection.switchMap { group ->
        getGroupConnections(group.id).asFlow().map { it.paging.canScrollLater }.asLiveData()
    }.distinctUntilChanged()

    /**
     * Keyed by main group id and filled by getMainGroupMetrics.
     */
    val groupMetricsCache = HashMap<String, LiveData<GroupMetrics>>()

    /**
     * The selected connection together with the group that still contains it.
     */
    val selectedConnection = selectedConnectionState.transformLatest { selection ->
        if (selection != null) {
            // A selection whose group id has no repository falls through and is emitted unchanged.
            // An example is the wildcard id when configurations exist.
            val results = groupState.groupRepositories[selection.groupId]?.results
            if (results != null) {
                // collectLatest keeps re-emitting as the repository updates, and transformLatest
                // cancels it when a new selection arrives. The return after it prevents a second
                // emit of the raw selection.
                results.collectLatest { result ->
                    // Keep the group only while it still contains the selected connection.
                    val group = result.connection?.takeIf { group ->
                        group.connections.any { it.id == selection.connection.id }
                    }
                    // Example: if a refresh drops the selected connection from its group, group
                    // becomes null, but the selection is still emitted.
                    emit(ConnectionSelection(selection.connection, selection.groupId, group))
                }
                return@transformLatest
            }
        }
        emit(selection)
    }.asLiveData()

    val connectionEventsState = MutableLiveData<Event<Unit>>()

    val connectionEvents: LiveData<Event<Unit>> = connectionEventsState

    /**
     * Only the single-repository path has an interval repository. The flag is true while that
     * repository loads with no result yet, and the interval state is incomplete and supports the
     * current parameters. requestParams.value is read at emission time, not observed.
     */
    val showIntervalProgress: LiveData<Boolean> = groupState.intervalRepository?.results?.map { result ->
        val intervalState = groupState.intervalState
        intervalState != null && !intervalState.isComplete() &&
            intervalState.supports(requestParams.value) && result.isLoading && result.connection == null
    }?.asLiveData() ?: MutableLiveData(false)

    /**
     * This is true once the interval repository's result is marked final, and constant false
     * without one.
     */
    val isIntervalFinal: LiveData<Boolean> = groupState.intervalRepository?.results?.map { result ->
        result.connection?.isFinal == true
    }?.asLiveData() ?: MutableLiveData(false)

    /**
     * null while the selected group has no result.
     */
    val selectedGroupConnections = selectedLoadState.map { it?.connection }

    /** The error of the selected group's last search, for the overview's header. */
    val errorMessage: LiveData<String?> = selectedLoadState.map { it?.error?.consume("overview")?.message }

    /** The interval subscription can be set up once the selected group has connections. */
    val intervalButtonVisible = selectedGroupConnections.map { it?.connections?.isNotEmpty() == true }

    /** The overview shows again: no connection is selected any more. */
    fun onScreenCreated() = selectConnection(null, null)

    /**
     * Receives one event per subscribeToInterval call.
     */
    val subscriptionEventsState = MutableLiveData<Event<SubscriptionResult>>()

    val subscriptionEvents: LiveData<Event<SubscriptionResult>> = subscriptionEventsState

    /**
     * With deferred set, the parameters are only posted to searchRequestEvents and nothing is
     * applied here.
     */
    fun search(
        requestParams: ConnectionRequestParams,
        forceRefresh: Boolean = false,
        deferred: Boolean = false,
    ) {
        if (deferred) {
            searchRequestEvents.setEvent(requestParams)
            return
        }
        applyRequestParams(requestParams, forceRefresh)
    }

    /**
     * Runs [action] on the auto-sent repositories, the repository of the selected group
     * and the repositories of its enabled (or, with [includeDisabled], all) children.
     */
    fun forEachRepository(action: (RequestParamsConsumer) -> Unit, includeDisabled: Boolean) {
        // Order: auto-sent repositories first, then the selected group, then its children in
        // configuration order. Ids without a repository are skipped.
        val state = groupState
        for (repository in state.autoSendRepositories) {
            action(repository)
        }
        val repositories = state.groupRepositories
        repositories[state.groupSelection.id]?.let(action)
        state.groupSelection.children
            .filter { includeDisabled || it.enabled }
            .forEach { child -> repositories[child.id]?.let(action) }
    }

    /**
     * Returns null when there are no configurations or no top-level group has this id; children
     * are not searched.
     */
    fun getGroupConfiguration(groupId: String?): ConnectionGroupConfiguration? =
        configurations?.groups?.firstOrNull { it.id == groupId }

    /**
     * Gets (or computes) the metrics for a main group to display it within a legend.
     */
    fun getMainGroupMetrics(groupId: String): LiveData<GroupMetrics> {
        // The result is cached per id, so the set of combined repositories is fixed at the first
        // call. Children are included whether enabled or not.
        return groupMetricsCache.getOrPut(groupId) {
            val state = groupState
            val group = state.groups.firstOrNull { it.id == groupId }
            // The repository of the group itself as well as those of its children.
            val repositories = state.groupRepositories.filter { (id, _) ->
                id == groupId || group != null && group.children.any { it.id == id }
            }
            // Status priority is INCOMPLETE over COMPLETE over PASSIVE. Example: results COMPLETE
            // and INCOMPLETE report INCOMPLETE, while all PASSIVE reports PASSIVE. The connections
            // of all results are flattened into one list.
            combine(repositories.map { it.value.results }) { results ->
                val connections = results.mapNotNull { it.connection }.flatten()
                val status = when {
                    results.any { it.status == LoadState.Status.INCOMPLETE } -> LoadState.Status.INCOMPLETE
                    results.any { it.status == LoadState.Status.COMPLETE } -> LoadState.Status.COMPLETE
                    else -> LoadState.Status.PASSIVE
                }
                GroupMetrics(connections, status)
            }.asLiveData().distinctUntilChanged()
        }
    }

    /**
     * An id without a repository gets a LiveData holding an empty LoadState. It is cached like
     * real ones, so later calls for that id return it too.
     */
    fun getGroupConnections(groupId: String): LiveData<LoadState<ConnectionGroup>> {
        return groupConnectionCache.getOrPut(groupId) {
            groupState.groupRepositories[groupId]?.results?.asLiveData()
                ?: MutableLiveData(LoadState<ConnectionGroup>())
        }
    }

    /**
     * Unlike the cached getters, this builds a new LiveData on every call; it is true while any
     * group or child repository is loading.
     */
    fun isAnyGroupLoading(): LiveData<Boolean> =
        combine(groupState.groupRepositories.values.map { it.results }) { results ->
            results.any { it.isLoading }
        }.asLiveData().distinctUntilChanged()

    fun subscribeToInterval() {
        // The group is read from groupConnectionCache. That cache has an entry only after
        // getGroupConnections ran for this id, for example through an observed selectedLoadState.
        val selectedGroupId = groupSelectionState.value?.id
        val group = selectedGroupId?.let { groupConnectionCache[it] }?.value?.connection
        // The subscription is built from the group's first connection, and only when the group has
        // connections.
        val abo = group?.takeIf { it.connections.isNotEmpty() }?.let {
            IntervalPushAboFactory.create(
                getApplication(),
                it.first(),
                requestParams.value?.let { params -> params },
                it.requestContext,
            )
        }
        // Checks run in this order: fully subscribed gives Success without text; partly subscribed
        // gives Success with an explanation; no subscription object gives the disabled Failure.
        // Any other state with a subscription object gives the none Failure.
        if (group?.subscriptionState?.value == ConnectionSubscriptionState.YES && abo != null) {
            subscriptionEventsState.setEvent(SubscriptionResult.Success(null, abo))
            return
        }
        if (group?.subscriptionState?.value == ConnectionSubscriptionState.PARTIAL && abo != null) {
            subscriptionEventsState.setEvent(
                SubscriptionResult.Success(Text.FromResource(R.string.haf_interval_subscription_sub), abo)
            )
            return
        }
        if (abo == null) {
            subscriptionEventsState.setEvent(
                SubscriptionResult.Failure(Text.FromResource(R.string.haf_connection_subscription_disabled))
            )
            return
        }
        subscriptionEventsState.setEvent(
            SubscriptionResult.Failure(Text.FromResource(R.string.haf_interval_subscription_none))
        )
    }

    /**
     * Replaces the currently selected connection with the given one.
     * This function does nothing if no connection is selected.
     */
    fun replaceSelectedConnection(newConnection: Connection) {
        // The new selection starts with a null group. selectedConnection then recomputes the group
        // from that repository's results, since the state is set before replaceConnection runs in
        // the coroutine.
        val selection = selectedConnectionState.value
        if (selection != null) {
            viewModelScope.launch {
                selectedConnectionState.value = ConnectionSelection(newConnection, selection.groupId, null)
                groupState.groupRepositories[selection.groupId]?.replaceConnection(newConnection)
            }
        }
    }

    /**
     * Parameters pass through preferred-station overrides, the duplicate check, storage, clearing
     * of every repository, interval handling and history recording. Only after all of that are
     * they dispatched to the active repositories.
     */
    fun applyRequestParams(requestParams: ConnectionRequestParams, forceRefresh: Boolean) {
        val start = requestParams.start
        val destination = requestParams.targetLocation

        // Apply the preferred stations of the start and destination locations.
        val parameters = if (start != null && destination != null) {
            // Overrides apply when either side has preferred stations; the other side then
            // receives its own, possibly empty, list.
            val startLocation = History.getSmartLocation(start)
            val destinationLocation = History.getSmartLocation(destination)
            if (startLocation.preferredStations.isNotEmpty() || destinationLocation.preferredStations.isNotEmpty()) {
                requestParams.copyWithOverrides(
                    preferredStartStations = startLocation.preferredStations,
                    preferredTargetStations = destinationLocation.preferredStations,
                )
            } else {
                requestParams
            }
        } else {
            requestParams
        }

        // Example: equal parameters with a complete interval state and forceRefresh true return
        // early. So do equal parameters with no interval state and forceRefresh false.
        val state = groupState
        // Identical request parameters are skipped unless the interval state differs from the refresh request.
        if (parameters == requestParamsState.value &&
            (state.intervalState?.isComplete() == true) == forceRefresh
        ) {
            return
        }

        // Make the params available for everyone.
        requestParamsState.value = parameters

        // Also clean up all results for previous requests.
        for (repository in state.groupRepositories.values) {
            // Every group and child repository is cleared, including unselected ones, before the
            // new parameters are dispatched at the end.
            repository.clear()
        }

        val intervalState = state.intervalState
        if (intervalState != null) {
            // The interval state becomes complete when a refresh is forced or compare accepts the
            // parameters. A complete state without a forced refresh fires connectionEvents.
            intervalState.set(forceRefresh || intervalState.compare(parameters))
            if (intervalState.isComplete() && !forceRefresh) {
                connectionEventsState.setEvent()
            }
        }

        // saveToHistory reads requestParams.value, which was just set, so it stores these
        // parameters.
        saveToHistory()

        // Only plain searches get a history entry and a shortcut: no journey, no reference stop
        // and request id 0. saveToHistory uses the same condition.
        if (parameters.journey == null && parameters.referenceStop == null && parameters.requestId == 0) {
            History.add(parameters)
            val historyRepository = HistoryRepositoryHolder(getApplication())
            // A plain search without a destination gets no location shortcut.
            val location = parameters.targetLocation?.let { SmartLocation(it) }
            viewModelScope.launch {
                // A destination already in the quick-access location history gets a location
                // shortcut; otherwise the search itself becomes the shortcut.
                if (location != null && History.getQuickAccessLocationHistory().getItem(location) != null) {
                    historyRepository.addLocationShortcut(location)
                } else {
                    historyRepository.addConnectionShortcut(parameters)
                }
            }
        }

        // Disabled children are excluded, so they receive no parameters from this call.
        forEachRepository({ it.setRequestParams(parameters) }, false)
    }

    /** The request options of the shown search (its time, direction and option values): its request parameters. */
    val requestOptions: LiveData<ConnectionRequestParams?> get() = requestParams

    /** The shown search's request, for its locations. */
    val searchRequest: LiveData<ConnectionRequestParams?> get() = requestParams

    /** A search deferred by [search] to the screen. */
    val requestOptionsEvent: LiveData<Event<ConnectionRequestParams>> get() = searchRequestEvents

    /** The state of the selected group's search: the request context of its result and its error message. */
    val searchState: LiveData<OverviewSearchState?> = selectedLoadState.map { state ->
        state?.let { OverviewSearchState(it.connection?.requestContext, it.error?.peek()?.message) }
    }

    /** The selected group's result as one connection result with its paging links. */
    val searchResult: LiveData<LoadResult<ConnectionResult>> = selectedLoadState.map { state ->
        val group = state?.connection
        // Repackages the selected group's connections, paging links and messages as one result;
        // this is null while the group has none.
        val result = group?.let { ConnectionResult(it.connections, it.earlierLink, it.laterLink, it.messages) }
        // COMPLETE requires a complete state that is not loading. Anything else, including no
        // state at all, reports LOADING.
        val status = if (state != null && state.status == LoadState.Status.COMPLETE && !state.isLoading) {
            LoadResult.Status.COMPLETE
        } else {
            LoadResult.Status.LOADING
        }
        LoadResult(result, status, state?.error)
    }

    /** The messages above the results: those of the selected group, then those of the whole search. */
    val headerItems: Flow<List<MessageItem>> get() = groupHeaderMessages
    val headerNotices: Flow<List<MessageItem>> get() = headerMessages
    val footerItems: Flow<List<MessageItem>> get() = groupFooterMessages
    val footerNotices: Flow<List<MessageItem>> get() = footerMessages

    /** Whether the last paging request went to earlier (true) or later (false) results. */
    private val pagingEarlier = MutableLiveData<Boolean?>(null)

    /**
     * pagingEarlier is read when mainGroupLoading emits, not observed. Example: loadEarlier
     * followed by loading true gives loadingEarlier true and loadingLater false.
     */
    val loadingEarlier: LiveData<Boolean> = mainGroupLoading.map { it && pagingEarlier.value == true }

    val loadingLater: LiveData<Boolean> = mainGroupLoading.map { it && pagingEarlier.value == false }

    /** Loads the results before the shown ones. */
    fun loadEarlier() {
        pagingEarlier.value = true
        // Paging goes to every raw request repository rather than to the group repositories.
        groupState.rawRepositories.forEach { it.searchEarlier() }
    }

    /** Loads the results after the shown ones. */
    fun loadLater() {
        pagingEarlier.value = false
        groupState.rawRepositories.forEach { it.searchLater() }
    }

    /** Searches again with [values] as the request's options in place of the current ones. */
    fun setFilterValues(values: Map<String, Any>) {
        // Does nothing before a first search. The given options replace the old ones entirely, and
        // the new search runs without a forced refresh.
        val params = requestParams.value ?: return
        val builder = ConnectionRequestParams.Builder(params)
        builder.options = LinkedHashMap(values)
        search(builder.build())
    }

    /** The screen went into the background: a paging request no longer shows as loading. */
    fun onScreenPaused() {
        // With null, both loadingEarlier and loadingLater report false the next time
        // mainGroupLoading emits.
        pagingEarlier.value = null
    }

    /**
     * Selecting the same pair again is ignored, and a null connection clears the selection. A
     * connection with a null group id maps to the wildcard id, which has a repository only on the
     * single-repository path.
     */
    fun selectConnection(groupId: String?, connection: Connection?) {
        val current = selectedConnectionState.value
        if (connection == current?.connection && groupId == current?.groupId) {
            return
        }
        selectedConnectionState.value = connection?.let {
            ConnectionSelection(it, groupId ?: WILDCARD_GROUP_ID, null)
        }
    }

    fun selectGroup(groupId: String) {
        val state = groupState
        // Selecting the current group or an unknown id changes nothing, not even the stored
        // preference.
        val group = if (groupId != state.groupSelection.id) {
            state.groups.firstOrNull { it.id == groupId }?.also { state.groupSelection = it }
        } else {
            null
        }
        if (group != null) {
            groupSelectionState.value = group
            AppPreferences.getInstance().setSelectedGroupId(groupId)
            // The new group's repositories receive the current parameters, and the auto-sent ones
            // receive them again too.
            requestParams.value?.let { params ->
                forEachRepository({ it.setRequestParams(params) }, false)
            }
        }
    }

    fun setSortType(sortType: ConnectionSortType) {
        // The sort type goes to every group and child repository, whether selected or not.
        for (repository in groupState.groupRepositories.values) {
            repository.setSortType(sortType)
        }
    }

    fun saveToHistory() {
        val params = requestParams.value
        // Stores the current parameters as a recent search under the plain-search condition also
        // used in applyRequestParams.
        if (params != null && params.journey == null && params.referenceStop == null && params.requestId == 0) {
            RecentSearchStore.instance.store(params)
        }
    }

    /**
     * Holds no messages of its own; its children are the connection groups gathered in
     * messageHolder.
     */
    class CombinedMessageHolder(
        val childMessageHolders: ArrayList<MessageHolder>,
    ) : CompositeMessageHolder {
        override fun getChildren(): List<MessageHolder> = childMessageHolders

        override fun getMessages(): List<Message> = emptyList()
    }

    /**
     * Result of subscribeToInterval: Success carries the subscription and an optional text, and
     * Failure carries a text.
     */
    sealed class SubscriptionResult {
        abstract val text: Text?

        /**
         * The text explains to the user what has been done.
         */
        class Success(
            override val text: Text.FromResource?,
            val subscription: IntervalPushAbo,
        ) : SubscriptionResult()

        /**
         * The text explains to the user why an action could not be applied.
         */
        class Failure(override val text: Text.FromResource) : SubscriptionResult()
    }

    companion object ViewModelArgs {
        /**
         * Used as the group id on the single-repository path and for selections made without a
         * group id.
         */
        private const val WILDCARD_GROUP_ID = "_"

        /**
         * Copies the scope string unchanged and re-wraps the group configurations as an object
         * payload, decoding them first when the source parcel holds JSON text.
         */
        fun copyArgs(fromArgs: Bundle, toArgs: Bundle) {
            toArgs.putString(
                "de.talnolor.planner.overview.viewmodel_scope",
                fromArgs.getString("de.talnolor.planner.overview.viewmodel_scope")
            )
            val serializer = ConnectionGroupConfigurations.serializer()
            val parcel = BundleCompat.getParcelable(
                fromArgs,
                "de.talnolor.planner.overview.group_configuration",
                JsonParcel::class.java
            )
            val configurations: ConnectionGroupConfigurations? = if (parcel != null) {
                // An object payload is cast directly. A JSON payload is decoded with the
                // configurations serializer, and null JSON gives null.
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as ConnectionGroupConfigurations?
                    is JsonParcel.Payload.FromBundle -> content.json?.let { Json.decodeFromString(serializer, it) }
                }
            } else {
                null
            }
            // The target receives a parcel even when configurations is null.
            toArgs.putParcelable(
                "de.talnolor.planner.overview.group_configuration",
                JsonParcel(JsonParcel.Payload.FromSerializableX(configurations, ConnectionGroupConfigurations.serializer()))
            )
        }
    }
}
