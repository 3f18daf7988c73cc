package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import kotlin.Result

/**
 * One connection repository over the server ([online]) and the device ([offline]): what the server
 * cannot answer is answered from the device when it has connections for it.
 */
fun CombinedConnectionRepository(online: CachingHttpClient, offline: CachingHttpClient): ConnectionRepository =
    ConnectionRepository(FallbackConnectionDataSource(online, offline))

/** Asks [online] first and, when that fails, [offline]; the online failure stands when the device has nothing either. */
class FallbackConnectionDataSource(private val online: CachingHttpClient, private val offline: CachingHttpClient) : CachingHttpClient {
    override suspend fun fetch(requestParams: ConnectionRequestParams): Result<ConnectionResult> {
        val result = online.fetch(requestParams)
        if (result.isSuccess) return result
        val stored = offline.fetch(requestParams)
        return if (stored.getOrNull()?.connections.isNullOrEmpty()) result else stored
    }

    override suspend fun search(requestParams: ConnectionRequestParams, current: ConnectionResult, later: Boolean): Result<ConnectionResult> {
        val result = online.search(requestParams, current, later)
        return if (result.isSuccess) result else offline.search(requestParams, current, later)
    }

    override fun setCacheMode(mode: CacheMode, fileName: String) = online.setCacheMode(mode, fileName)

    override suspend fun fetchConnectionPage(connection: Connection, requestParams: ConnectionRequestParams?, requestContext: String?): Result<Connection> {
        val result = online.fetchConnectionPage(connection, requestParams, requestContext)
        return if (result.isSuccess) result else offline.fetchConnectionPage(connection, requestParams, requestContext)
    }
}
