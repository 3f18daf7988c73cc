package talnolor

import de.talnolor.model.Connection
import kotlinx.coroutines.flow.Flow

/**
 * Loads a list of results for connection request parameters, with controls to search, page
 * earlier and later, refresh and clear.
 */
interface ListViewModel<T> {
    fun refresh()

    val results: Flow<LoadState<T>>

    fun clear()

    fun search(requestParams: ConnectionRequestParams)

    fun searchEarlier()

    fun searchLater()

    fun replaceConnection(connection: Connection)
}
