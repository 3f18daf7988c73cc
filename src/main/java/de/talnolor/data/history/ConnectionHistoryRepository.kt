package de.talnolor.data.history

import de.talnolor.model.Connection
import kotlinx.datetime.Instant
import talnolor.ConnectionDetailsFragment
import talnolor.TalnolorRequestParams

/** A trip of a connection history with the search it came from; it has expired two hours after its arrival. */
class ConnectionHistoryItem(item: HistoryItem<Connection>, val request: TalnolorRequestParams? = null) : HistoryItem<Connection> by item {
    val isExpired: Boolean get() = ConnectionDetailsFragment.isExpired(data)
}

/** The one trip kept as the active connection (the trip now travelled), with the search it came from. */
class ConnectionHistoryRepository {
    class ConnectionData(val request: TalnolorRequestParams?, val connection: Connection, val time: Instant)

    var item: ConnectionHistoryItem? = null
        private set

    val items: List<ConnectionHistoryItem> get() = listOfNotNull(item)

    /** The kept item when it holds [connection]. */
    fun getItem(connection: Connection?): ConnectionHistoryItem? = item?.takeIf { it.data.checksum == connection?.checksum }

    fun put(data: ConnectionData) {
        item = ConnectionHistoryItem(MutableHistoryItem(data.connection.checksum, data.connection).setMruTimestamp(data.time.toEpochMilliseconds()), data.request)
    }
}

/** The trips of the connection history: the stored trips ("My trips"), each without the search it came from. */
fun History.getConnectionHistory() = ConnectionHistory(getStoredConnectionHistory().items.map { ConnectionHistoryItem(it) })

class ConnectionHistory(val items: List<ConnectionHistoryItem>)

