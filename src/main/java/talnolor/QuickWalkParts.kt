package talnolor

import android.content.Context
import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A listener of a [ConnectionRequestTask]: its answer, its failure or its cancellation. */
abstract class BaseConnectionRequestListener {
    open fun onConnectionsChanged(type: ConnectionRequest.RequestType, result: ConnectionResult?) {}
    open fun onError(error: RequestError) {}
    open fun onCancel() {}
}

/** Gives the context the server requests of a screen run in. */
object RequestContextFactory {
    @JvmStatic
    fun create(context: Context): Context = context.applicationContext
}

/** Searches the connections of [params] in the background ([job]) and tells its listeners the answer. */
class ConnectionRequestTask(private val context: Context, private val params: ConnectionRequestParams) {
    private val listeners = mutableListOf<BaseConnectionRequestListener>()
    var job: Job? = null

    fun addListener(listener: BaseConnectionRequestListener) {
        listeners += listener
    }

    fun start() {
        job = CoroutineScope(Dispatchers.IO).launch {
            HciConnectionDataSource(context).fetch(params).fold(
                { result -> listeners.forEach { it.onConnectionsChanged(ConnectionRequest.RequestType.SEARCH, result) } },
                { error -> if (error !is CancellationException) listeners.forEach { it.onError(RequestError.LOCATION_NOT_RECOGNIZED) } },
            )
        }.apply { invokeOnCompletion { if (it is CancellationException) listeners.forEach { l -> l.onCancel() } } }
    }
}
