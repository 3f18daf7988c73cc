package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A group of the overview: its searches' request and their connections as one group. */
abstract class GroupEntry : RequestParamsConsumer {
    /** The group's own result, beside those of its requests. */
    val resultFlow = MutableStateFlow<LoadState<ConnectionResult>?>(null)
    abstract val requestParams: Flow<ConnectionRequestParams?>
    abstract val results: Flow<LoadState<ConnectionGroup>>
    abstract fun refresh()
    abstract fun loadNext()
    abstract fun reset()
    abstract fun selectConnection(connection: Connection)
    abstract fun clear()
    abstract fun forEachRequest(action: (RequestRepository<ConnectionResult>) -> Unit)

    /** Pages the group's searches back. */
    fun loadPrevious() = forEachRequest { (it as? ListViewModel<*>)?.searchEarlier() }

    fun replaceConnection(connection: Connection) = forEachRequest { (it as? ListViewModel<*>)?.replaceConnection(connection) }

    /** Connections keep the server's order; a sort type is not applied to them. */
    fun setSortType(sortType: ConnectionSortType) {}
}
