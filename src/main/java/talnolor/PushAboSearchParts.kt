/*
 * Runs connection searches for push alerts off the main thread and reports their outcome to
 * listeners on the main thread. A ConnectionSearchRequest holds the client, the params and its
 * listeners. Its search wraps a successful result in a ConnectionGroup sorted by departure time
 * and hands it on through notify. ReconstructConnectionBlock uses the same request's client and
 * notify to report a rebuilt connection or an error. BackgroundScope's SupervisorJob keeps one
 * failed job from cancelling the others.
 */
package talnolor

import android.content.Context
import android.os.Handler
import android.os.Looper
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionSortMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The connection client of a search. */
object CachingHttpClientFactory {
    fun create(context: Context): CachingHttpClient = HciConnectionDataSource(context)
}

/** Work that outlives the screen that starts it. */
object BackgroundScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, onStart: Runnable?, onEnd: Runnable?, block: suspend (CoroutineScope) -> Unit, retries: Int) {
        scope.launch { block(this) }
    }
}

class ConnectionRequestState {
    enum class Mode { SEARCH }
}

/** Hears of a search's connections, on the main thread. */
open class ConnectionRequestListener {
    open fun onConnection(result: Connection, connections: ConnectionGroup?) {}
    open fun onResult(mode: ConnectionRequestState.Mode, groups: ConnectionGroup?) {}
    open fun onError(error: TileError) {}
    open fun onCancel() {}
}

/** A connection search for [params] whose outcome goes to its listeners. */
class ConnectionSearchRequest(val client: CachingHttpClient, val params: TalnolorRequestParams?) {
    /**
     * Listeners are kept in the order they were added, and the same listener may be added more
     * than once.
     */
    private val listeners = ArrayList<ConnectionRequestListener>()
    private val main = Handler(Looper.getMainLooper())

    fun addListener(listener: ConnectionRequestListener?) {
        listener?.let { listeners.add(it) }
    }

    fun removeListener(listener: ConnectionRequestListener?) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        listeners.remove(listener)
    }

    fun notify(block: (ConnectionRequestListener) -> Unit) {
        // The list is copied before dispatch, so a listener may add or remove listeners while it
        // is being called. Posting means the calls come after the current main-thread work, even
        // when notify runs on the main thread.
        main.post { listeners.toList().forEach(block) }
    }

    fun search() {
        BackgroundScope.launch {
            // With null params the job ends without calling any listener.
            client.fetch(params ?: return@launch).onSuccess { result ->
                val group = ConnectionGroup(result, emptyMap(), ConnectionGroupConfiguration("push", null, null, true, false,
                    emptyList(), ConnectionSortMode(ConnectionSortType.TIME_DEPARTURE), emptyList(), 0, emptyList(), null))
                notify { it.onResult(ConnectionRequestState.Mode.SEARCH, group) }
            }.onFailure { e -> notify { it.onError(TileError(TileError.TileErrorKind.UNKNOWN, e, e.message)) } }
        }
    }
}

/** Rebuilds [connection] through the server's reconstruction (`RECONSTRUCTION`); a failure lets the caller search instead. */
class ReconstructConnectionBlock(
    private val request: ConnectionSearchRequest,
    private val connection: Connection,
    private val time: DateTime2?,
    private val context: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The request's client must be an HciConnectionDataSource, otherwise the cast throws inside
     * the coroutine. Success and failure both reach the listeners through the request's notify.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (request.client as HciConnectionDataSource).fetchConnectionPage(connection, null, null)
            .onSuccess { con -> request.notify { it.onConnection(con, null) } }
            .onFailure { e -> request.notify { it.onError(TileError(TileError.TileErrorKind.UNKNOWN, e, e.message)) } }
    }
}
