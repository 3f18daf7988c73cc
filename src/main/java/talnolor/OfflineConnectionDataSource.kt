package talnolor

import android.content.Context
import de.talnolor.data.history.History
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.model.Location2
import kotlin.Result

/**
 * Connections without the server: the trips the user stored on the device ("My trips") that run
 * from the search's start to its destination, the earliest first. Stored trips have no further
 * pages, and a trip is given again as it was stored.
 */
@Suppress("UNUSED_PARAMETER")
class OfflineConnectionDataSource(context: Context) : CachingHttpClient {
    private fun storedConnections(): List<Connection> =
        History.getStoredConnectionHistory().items.map { it.data }

    override suspend fun fetch(requestParams: ConnectionRequestParams): Result<ConnectionResult> {
        val start = requestParams.start
        val target = requestParams.targetLocation
        val matches = storedConnections()
            .filter { it.sections.isNotEmpty() }
            .filter { start == null || sameLocation(it.departure.location, start) }
            .filter { target == null || sameLocation(it.arrival.location, target) }
            .sortedWith(compareBy<Connection> { it.departureDate }.thenBy { it.departure.departureTime })
        return Result.success(ConnectionResult(matches))
    }

    override suspend fun search(requestParams: ConnectionRequestParams, current: ConnectionResult, later: Boolean): Result<ConnectionResult> =
        Result.success(current)

    override suspend fun fetchConnectionPage(connection: Connection, requestParams: ConnectionRequestParams?, requestContext: String?): Result<Connection> =
        Result.success(storedConnections().firstOrNull { it.id != null && it.id == connection.id } ?: connection)

    /** The same place: the same ext id where both have one, else the same name. */
    private fun sameLocation(a: Location2, b: Location2): Boolean =
        if (a.extId != null && b.extId != null) a.extId == b.extId else a.name.equals(b.name, ignoreCase = true)
}
