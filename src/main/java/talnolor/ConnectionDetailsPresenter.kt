package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Connection

/**
 * Presents a connection's details: [loadingTracker] tells whether a part of them is being loaded,
 * [listHolder] holds the list that shows them.
 */
class ConnectionDetailsPresenter(
    @JvmField val loadingTracker: LoadingTracker,
    @JvmField val listHolder: ConnectionDetailsListHolder,
)

/** Whether something is being loaded: [start] when a load begins, [stop] when it ends or fails. */
class LoadingTracker {
    private val _loading = MutableLiveData(false)

    val loading: LiveData<Boolean>
        get() = _loading

    fun start() = _loading.postValue(true)

    fun stop() = _loading.postValue(false)
}

/** The list of a connection's details, once its [adapter] is made. */
class ConnectionDetailsListHolder {
    lateinit var adapter: ConnectionDetailsListAdapter
}

/** The rows of a [connection]'s details; [callbacks] are told when the connection changed. */
class ConnectionDetailsListAdapter(@JvmField var connection: Connection) {
    @JvmField
    var callbacks: ConnectionUpdateCallbacks? = null
}

/** The callbacks of a details list: its [target] is told of the updated connection. */
class ConnectionUpdateCallbacks(@JvmField val target: ConnectionUpdateListener)

fun interface ConnectionUpdateListener {
    fun onConnectionUpdated(connection: Connection)
}
