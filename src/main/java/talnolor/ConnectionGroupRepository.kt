/*
 * Groups several connection repositories into one: commands fan out to the repositories of the
 * configured request ids, while each single repository's results, the inherited resultFlow and the
 * request parameters are combined into one LoadState of ConnectionGroup. Results are keyed by
 * request id, so the group sees every repository's latest state together.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

open class ConnectionGroupRepository(
    val groupConfiguration: ConnectionGroupConfiguration,
    val singleRepositories: ArrayList<ConnectionRepository>
) : GroupEntry() {
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    class RequestResult(
        val requestId: String,
        val result: LoadState<ConnectionResult>
    )

    val singleStates =
        singleRepositories.map { RequestIdMappingFlow(it.resultFlow, it) }
    /**
     * The parameters of the first repository stand for the whole group, and repeats of an equal
     * value are not emitted again.
     */
    override val requestParams: Flow<ConnectionRequestParams?> =
        combine(singleRepositories.map { rep -> rep.requestStateAlias }) {
            it.first()
        }.distinctUntilChanged()

    override val results: Flow<LoadState<ConnectionGroup>> =
        combine(combine(singleStates) { it.toList() }, resultFlow, requestParams) { results, result, params ->
            (result ?: LoadState.nothingToLoad()).map {
                ConnectionGroup(
                    it,
                    results.associateBy(RequestResult::requestId, RequestResult::result),
                    groupConfiguration,
                    params
                )
            }
        }

    override fun refresh() {
        forEachRequest { it.refresh() }
    }

    override fun loadNext() {
        forEachRequest { it.loadNext() }
    }

    override fun reset() {
        forEachRequest { it.reset() }
    }

    override fun selectConnection(connection: Connection) {
        // Unlike the other commands this reaches every repository, configured or not.
        singleRepositories.forEach { it.selectConnection(connection) }
    }

    override fun setRequestParams(requestParams: ConnectionRequestParams) {
        forEachRequest { it.setRequestParams(requestParams) }
    }

    override fun clear() {
        resultFlow.value = null
        forEachRequest { it.clear() }
    }

    // runs the action on the repository of each configured request id, in configuration order
    override fun forEachRequest(action: (RequestRepository<ConnectionResult>) -> Unit) {
        for (requestId in groupConfiguration.requestIds) {
            // Ids without a matching repository are skipped, and the first match is used.
            singleRepositories.firstOrNull { it.requestId == requestId }?.let { action(it) }
        }
    }

}
