package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import kotlin.Result

/**
 * Where a [ConnectionRepository] gets its connections: the first page for request parameters, and
 * the page before or after a result already shown (through the result's earlier and later links).
 */
interface CachingHttpClient {
    /** The connections for [requestParams], or the failure of the search. */
    suspend fun fetch(requestParams: ConnectionRequestParams): Result<ConnectionResult>

    /**
     * [current] with the connections of the next page ([later]) or the previous one added, the
     * result's links moved on to the page beyond.
     */
    suspend fun search(requestParams: ConnectionRequestParams, current: ConnectionResult, later: Boolean): Result<ConnectionResult>

    /** Where the following searches' answers come from: [CacheMode.LOAD] reads them from [fileName], [CacheMode.STORE] asks the server and writes them there. */
    fun setCacheMode(mode: CacheMode, fileName: String) {}

    /** [connection] as the server gives it again (its current times and tariff). */
    suspend fun fetchConnectionPage(connection: Connection, requestParams: ConnectionRequestParams?, requestContext: String?): Result<Connection>
}
