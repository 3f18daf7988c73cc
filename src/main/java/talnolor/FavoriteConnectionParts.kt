package talnolor

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/** The outcomes of a favorite connection's searches, by request, replayed while [cacheEnabled]. */
class ConnectionLoader {
    var cache: MutableMap<TalnolorRequestParams, CacheEntry> = LinkedHashMap()
    var cacheEnabled = false

    class CacheEntry(val type: Event, val args: Array<Any?>)

    /** The order is fixed: the page replays an entry by its ordinal. */
    enum class Event { OnError, OnCancel, OnConnectionsChanged, OnConnectionFound }
}

/** Told of the outcome of a favorite connection's search. */
abstract class ConnectionCallback {
    abstract fun onError(error: TileError)
    abstract fun onResult(info: ConnectionRequestState.Mode?, group: ConnectionGroup?)
    abstract fun onCancel()
}

/** Hears of a [ConnectionSearchService]'s search. */
interface SearchListener {
    fun onCancel()
    fun onConnectionFound(connection: Connection, connectionGroup: ConnectionGroup?)
    fun onConnectionsChanged(progress: ConnectionRequestState.Mode?, connectionGroup: ConnectionGroup?)
    fun onError(error: TileError)
    fun onFinished()
    fun onProgress(progress: ConnectionRequestState.Mode?)
    fun onStarted(progress: ConnectionRequestState.Mode?)
}

/** A connection search for [params] whose connections or error go to its listener. */
class ConnectionSearchService(client: CachingHttpClient, params: TalnolorRequestParams) {
    private val request = ConnectionSearchRequest(client, params)

    fun setListener(listener: SearchListener) = request.addListener(object : ConnectionRequestListener() {
        override fun onResult(mode: ConnectionRequestState.Mode, groups: ConnectionGroup?) = listener.onConnectionsChanged(mode, groups)
        override fun onError(error: TileError) = listener.onError(error)
    })

    fun search() = request.search()
}

/** Shows a favorite connection page's connection when [found], else its [message]. */
class ErrorRunnable(private val fragment: FavoriteConnectionFragment, private val found: Boolean, private val message: String) : Runnable {
    override fun run() {
        fragment.loadingView?.visibility = View.GONE
        fragment.connectionView?.visibility = if (found) View.VISIBLE else View.GONE
        fragment.noContentLayout?.visibility = if (found) View.GONE else View.VISIBLE
        fragment.errorText?.text = message
    }
}

/** Cancelling the wait dialog stops the page's search. */
class SearchCancelListener(private val fragment: FavoriteConnectionFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.searchJob?.cancel()
    }
}

/** Searches the page's request and hands the outcome to [callback]. */
class LinkSearchTask(
    private val fragment: FavoriteConnectionFragment,
    private val context: Context,
    private val callback: LinkSearchCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = CachingHttpClientFactory.create(context).fetch(fragment.params!!)
        scope.ensureActive()
        callback.onResult(result)
    }
}

/** Closes the wait [dialog] and opens the trips found, or tells why none were. */
class LinkSearchCallback(private val fragment: FavoriteConnectionFragment, private val dialog: Dialog) {
    fun onResult(result: kotlin.Result<ConnectionResult>) {
        dialog.dismiss()
        result.onSuccess { ConnectionNavigator.openResults(FragmentUtils.getNavigation(fragment), OpenMode.PUSH, true, fragment.params!!, it) }
            .onFailure { ConnectionSearchError(it.message).showToast(fragment.requireContext(), Toast.LENGTH_SHORT) }
    }
}
