/*
 * Keeps the latest connection search as a state flow of holders and turns it into a flow of load
 * states for a list. The search, refresh, searchEarlier, searchLater and replaceConnection calls
 * each build a new holder and put it into resultState. results collects with transformLatest, so
 * each new holder starts its load and cuts off the previous one. A holder emits a loading state
 * that still carries the shown connection result, runs its block, and keeps the outcome so that a
 * later collection gets it without a new fetch. Paging needs a prior search, because it reuses
 * currentParams and the links of the shown result.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.history.HistoryUpdate
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import kotlin.Result

class ConnectionRepository(
    var dataSource: CachingHttpClient,
    val profileId: String? = null,
) : ListViewModel<ConnectionResult>, RequestRepository<ConnectionResult> {

    /**
     * Only createReplaceBlock uses this dispatcher, so connection replacement runs on
     * Dispatchers.Default.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    private val resultState =
        MutableStateFlow<RequestHolder>(EmptyHolder)
    /**
     * Params of the last search with this repository's profileId applied, reused by paging and
     * refresh; requestState instead keeps the caller's params, which fetchConnections may
     * overwrite with history-updated ones.
     */
    private var currentParams: ConnectionRequestParams? = null
    private val requestState = MutableStateFlow<ConnectionRequestParams?>(null)
    /**
     * transformLatest cancels the running load of the previous holder as soon as a new holder is
     * set, so only the newest request's states reach collectors.
     */
    override val results: Flow<LoadState<ConnectionResult>> = resultState.transformLatest { state ->
        state.load(this)
    }

    /**
     * Replaces the connection inside a result through withConnection; replaceConnection hands it
     * to createReplaceBlock.
     */
    private class ReplaceConnectionBlock(private val connection: Connection) :
        suspend (ConnectionResult) -> ConnectionResult {
        override suspend fun invoke(connectionResult: ConnectionResult): ConnectionResult {
            return connectionResult.withConnection(connection)
        }
    }

    val request = requestState

    /** The request configuration this repository searches for (its profile). */
    override val requestId: String get() = profileId.orEmpty()
    override val resultFlow get() = results
    override val requestStateAlias get() = request
    /**
     * These overrides only forward: setRequestParams to search, loadNext to searchLater, reset to
     * clear and selectConnection to replaceConnection.
     */
    override fun setRequestParams(requestParams: ConnectionRequestParams) = search(requestParams)
    override fun loadNext() = searchLater()
    override fun reset() = clear()
    override fun selectConnection(connection: Connection) = replaceConnection(connection)

    /**
     * With currentParams null, paging does nothing until the next search; EmptyHolder makes
     * results emit an empty LoadState without running any block.
     */
    override fun clear() {
        currentParams = null
        requestState.value = null
        resultState.value = EmptyHolder
    }

    override fun search(requestParams: ConnectionRequestParams) {
        // A repeat of the same params is skipped, whether it matches the raw request or the
        // profile-applied params, so equal calls don't restart the fetch.
        if (requestParams == requestState.value || requestParams == currentParams) return

        requestState.value = requestParams

        // Example: params with profileId "a" in a repository whose profileId is null become a copy
        // with profileId null.
        val proxy = requestParams.withProfileId(profileId)
        resultState.value = RequestLoader(dataSource) {
            fetchConnections(
                it,
                proxy
            )
        }

        currentParams = proxy
    }

    override fun refresh() {
        // Rebuilt from requestState, so a refresh picks up params that fetchConnections replaced
        // after a history update.
        currentParams = requestState.value?.withProfileId(profileId)
        val loadState = resultState.value.result
        val params = currentParams
        // Nothing happens without both a loaded result and params; the reload keeps the shown
        // connection result visible while it loads.
        if (loadState != null && params != null) {
            resultState.value = RequestLoader(dataSource, loadState.connection) {
                fetchConnections(it, params)
            }
        }
    }

    override fun searchEarlier() {
        val params = currentParams ?: return
        // Paging earlier proceeds only when the shown result has an earlier link; the pair's first
        // flag marks the loading state as an earlier load.
        resultState.value.result?.connection?.earlierLink ?: return
        val proxy2 = resultState.value.result?.connection ?: return
        resultState.value = RequestLoader(
            dataSource,
            proxy2,
            Pair(first = true, second = false)
        ) {
            it.search(params, proxy2, false)
        }
    }

    override fun searchLater() {
        val proxy = currentParams ?: return
        // Same as searchEarlier, but gated on laterLink, with the second flag set and true passed
        // to search.
        resultState.value.result?.connection?.laterLink ?: return
        val proxy2 = resultState.value.result?.connection ?: return
        resultState.value = RequestLoader(
            dataSource,
            proxy2,
            Pair(first = false, second = true)
        ) {
            it.search(proxy, proxy2, true)
        }
    }

    private suspend fun fetchConnections(
        dataSource: CachingHttpClient,
        requestParams: ConnectionRequestParams,
    ): Result<ConnectionResult> {
        val result = dataSource.fetch(requestParams)
        // The history update runs only on success, when the HISTORY_UPDATE_IN_SEARCH config flag
        // is on and the params have both a start and a target location.
        result.onSuccess { connectionResult ->
            val shouldUpdateHistory = MainConfig.instance.getBoolean("HISTORY_UPDATE_IN_SEARCH", false)
            val updatedParams: TalnolorRequestParams?

            if (shouldUpdateHistory && requestParams.start != null && requestParams.targetLocation != null) {
                updatedParams = HistoryUpdate.applyRevitalizedConnectionRequestParams(
                    connectionResult.connections,
                    requestState.value,
                    null
                )
            } else {
                updatedParams = null
            }

            if (updatedParams != null) {
                val requestParams2 = updatedParams
                // Writing requestState here starts no new search; it only changes what search
                // compares against and what refresh reloads.
                requestState.value = requestParams2
            }
        }

        // The Result is returned unchanged, so a failure still reaches RequestLoader as an error.
        return result
    }

    override fun replaceConnection(connection: Connection) {
        // Without a loaded connection result there is nothing to replace, and the call does
        // nothing.
        val connectionResult = resultState.value.result?.connection
        if (connectionResult != null) {
            val replaceBlock = ReplaceConnectionBlock(connection)
            // Because this holder has no result yet, its load first emits a loading state showing
            // the current result and then the replaced one.
            resultState.value = LoadingHolder(
                connectionResult,
                block = createReplaceBlock(connectionResult, dispatcher, replaceBlock)
            )
        }
    }

    private fun createReplaceBlock(
        connectionHolder: ConnectionResult,
        defaultDispatcher: CoroutineDispatcher,
        block: suspend (ConnectionResult) -> ConnectionResult,
    ): suspend () -> LoadState<ConnectionResult> = {
        withContext(defaultDispatcher) {
            LoadState(
                connection = block(connectionHolder),
                status = LoadState.Status.COMPLETE
            )
        }
    }

    /**
     * dataSource here is the connection result to show while loading, scrolling tells which paging
     * direction is loading, and block produces the final state.
     */
    open class RequestHolder(
        val dataSource: ConnectionResult? = null,
        var result: LoadState<ConnectionResult>? = null,
        val scrolling: Pair<Boolean, Boolean> = Pair(false, false),
        val block: suspend () -> LoadState<ConnectionResult> = {
            result ?: LoadState()
        }
    ) {
        val runner = ControlledRunner<LoadState<ConnectionResult>>()
        suspend fun load(flowCollector: FlowCollector<LoadState<ConnectionResult>>) {
            // A cached result is emitted alone: EmptyHolder, or a holder collected again after its
            // first load, skips the loading state and the block.
            val loadState = if (result != null) {
                result!!
            } else {
                // emit a loading state before running the block
                flowCollector.emit(
                    LoadState(
                        isLoading = true,
                        isWatched = scrolling,
                        connection = dataSource
                    )
                )

                // result is stored only after the block returns, so a load cancelled by
                // transformLatest leaves result null and a later collection runs the block again.
                runner.joinPreviousOrRun { block() }.also { result = it }
            }

            flowCollector.emit(loadState)
        }
    }

    /**
     * Its preset empty result makes its load emit LoadState() at once and never run the default
     * block.
     */
    object EmptyHolder : RequestHolder(result = LoadState())

    /**
     * Turns a fetch Result into a completed LoadState: on success it shows the fetched result, and
     * on failure it keeps the passed connection result and wraps the exception in an Event.
     */
    class RequestLoader(
        dataSource: CachingHttpClient,
        connection: ConnectionResult? = null,
        isScrolling: Pair<Boolean, Boolean> = Pair(false, false),
        block: suspend (CachingHttpClient) -> Result<ConnectionResult>,
    ) : RequestHolder(
        connection, null, isScrolling, block = {
            val result = block(dataSource)
            result.exceptionOrNull().let {
                if (it == null) {
                    LoadState(
                        isLoading = false,
                        connection = result.getOrNull(),
                        status = LoadState.Status.COMPLETE,
                        error = null
                    )
                } else {
                    // For example, if paging later fails, the state still shows the previously
                    // shown result, with the error beside it.
                    LoadState(
                        isLoading = false,
                        connection = connection,
                        error = Event(it),
                        status = LoadState.Status.COMPLETE,
                    )

                }
            }
        },
    ) {
    }

    /**
     * Holder whose block updates the current connection result in place.
     */
    class LoadingHolder(
        dataSource: ConnectionResult? = null,
        result: LoadState<ConnectionResult>? = null,
        isScrolling: Pair<Boolean, Boolean> = Pair(false, false),
        block: suspend () -> LoadState<ConnectionResult>
    ) : RequestHolder(dataSource, result, isScrolling, block)

    companion object {
        /**
         * Returns these params for the given profile id, copying them only when it differs.
         */
        private fun ConnectionRequestParams.withProfileId(profileId: String?): ConnectionRequestParams =
            if (this.profileId == profileId) this else copy(profileId = profileId)
    }
}
