package de.talnolor.data.history

import de.talnolor.model.Connection
import de.talnolor.model.Location2
import talnolor.HistoryOptions
import talnolor.RequestParams
import talnolor.storageId

/**
 * The app's histories: the locations the user picked, the quick-access ("take me there") places
 * and the requests (connection and board searches), and the connections the user stored ("My trips").
 */
object History {
    private val locations by lazy { LocationHistoryRepository(SmartLocationStore("locationhistory")) }
    private val quickAccess by lazy { QuickAccessLocationRepository(SmartLocationStore("takemethere")) }
    private val requests by lazy { RequestParamsHistoryRepository() }
    private val storedConnections by lazy { StoredConnectionRepository(JsonHistoryStore("storedconnections", Connection.serializer())) }

    @JvmStatic
    fun getLocationHistory(): HistoryRepository<SmartLocation> = locations

    @JvmStatic
    fun getQuickAccessLocationHistory(): HistoryRepository<SmartLocation> = quickAccess

    /** Adds [location] to the location history as just used. */
    @JvmStatic
    fun add(location: Location2) {
        locations.add(location.asSmart())
    }

    /** The requests (connection and board searches) the user made. */
    @JvmStatic
    fun getConnectionRequestHistory(): HistoryRepository<RequestParams> = requests

    /** Adds the request (a connection or board search) to the request history as just used. */
    @JvmStatic
    fun add(params: RequestParams) {
        requests.add(params)
    }

    /** The location as the location history keeps it, or as a new [SmartLocation]. */
    @JvmStatic
    fun getSmartLocation(location: Location2): SmartLocation =
        locations.getItem(location.asSmart())?.data ?: location.asSmart()

    @JvmStatic
    fun getStoredConnectionHistory(): HistoryRepository<Connection> = storedConnections

    @JvmStatic
    fun isStored(connection: Connection?): Boolean = connection != null && storedConnections.getItem(connection) != null

    /** Stores the connection (under its storage id) as just used. */
    @JvmStatic
    fun add(connection: Connection, options: HistoryOptions?) {
        storedConnections.add(connection)
    }

    /** Takes the connection out of the stored connections for good. */
    @JvmStatic
    fun delete(connection: Connection, notify: Boolean) {
        storedConnections.deleteItem(connection)
        storedConnections.finallyRemoveDeletedItem()
    }
}

/** The stored connections ("My trips"), each under its storage id. */
internal class StoredConnectionRepository(store: HistoryStore<Connection>) : PersistedHistoryRepository<Connection>(store) {
    override fun getKey(data: Connection): String = data.storageId.orEmpty()
}
