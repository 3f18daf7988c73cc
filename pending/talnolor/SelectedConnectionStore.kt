/*
 * Forwards list lifecycle, fetching and clearing to a cached connection repository while tracking
 * one selected connection in a state flow and persisting it to key-value storage. Refreshing
 * reloads the selection from the data source, publishes it and hands it to the delegate; clearing
 * resets delegate, storage and selection together.
 */
package talnolor

import de.talnolor.model.ConnectionGroup
import de.talnolor.model.Connection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class SelectedConnectionStore(
    val delegate: CachedConnectionRepository,
    val repository: HciConnectionDataSource
) : ListViewModel<ConnectionGroup> {

    val storage: KeyValueStorage<Connection> = Storage.getMap("kids_selected_connection")

    val selected: MutableStateFlow<Connection?> = MutableStateFlow(null)

    /**
     * Emits the selection whenever it is non-null; the one-shot flow supplies the value read at
     * collection start as a fallback.
     */
    val selectedConnection: Flow<Connection> =
        combine(selected, flow<Connection?> { emit(selected.value) }) { current, initial ->
            current ?: initial
        }.filterNotNull()

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        var instance: SelectedConnectionStore? = null
    }

    override fun start() {
        delegate.start()
    }

    override fun stop() {
        delegate.stop()
    }

    override fun connections(): Flow<ConnectionsState<ConnectionGroup>> {
        return delegate.connectionsFlow
    }

    override fun clear() {
        delegate.clear()
        storage.clear()
        selected.value = null
    }

    override fun fetch(requestParams: ConnectionRequestParams) {
        delegate.fetch(requestParams)
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun setConnection(connection: Connection) {
        delegate.setConnection(connection)
    }


    suspend fun refreshSelectedConnection() {
        // Does nothing when no connection is selected; a failed fetch throws from getOrThrow
        // before anything is published.
        val key = selected.value ?: return

        val connection = repository.fetchConnectionPage(key, null, null).getOrThrow()
        publishSelection(connection)
        delegate.setConnection(connection)
    }

    suspend fun publishSelection(connection: Connection) {
        selected.value = connection
        // The flow is updated before the storage write, which runs on the default dispatcher.
        withContext(Dispatchers.Default) {
            storage.put(connection)
        }
    }
}
