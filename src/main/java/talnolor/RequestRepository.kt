package talnolor

import de.talnolor.model.Connection
import kotlinx.coroutines.flow.Flow

/** Takes the request parameters of a search. */
interface RequestParamsConsumer {
    fun setRequestParams(requestParams: ConnectionRequestParams)
}

/** A search of the overview by its [requestId]: its states, its request, paging on and starting over. */
interface RequestRepository<T> : RequestParamsConsumer {
    val requestId: String
    val resultFlow: Flow<LoadState<T>>
    val requestStateAlias: Flow<ConnectionRequestParams?>
    fun refresh()
    fun loadNext()
    fun reset()
    fun clear()
    fun selectConnection(connection: Connection)
}
