package talnolor

import android.content.Context
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.utils.defaultClock
import kotlin.Result
import kotlinx.serialization.json.Json

/**
 * Connections from the journey-planning server: a trip search ([JourneyRequestBuilder] with the
 * search options of [HciServiceFactory.loadTripSearchOptions]) sent by the connection service
 * ([HciServiceFactory.createConnectionService]); pages before and after a result are the same
 * search sent with the result's earlier or later context.
 */
class HciConnectionDataSource(context: Context) : CachingHttpClient {
    private val context: Context = context.applicationContext

    /** Whether the overview sends several requests at once (its groups' requests). */
    class RequestConfig(var isMultiRequest: Boolean = false)

    val requestConfig = RequestConfig()

    private var cacheMode: CacheMode? = null
    private var cacheFile: String? = null

    override fun setCacheMode(mode: CacheMode, fileName: String) {
        cacheMode = mode
        cacheFile = fileName
    }

    /** The answer of [search]: read from the cache file, or asked and written there (see [setCacheMode]). */
    private suspend fun cached(search: suspend () -> ConnectionResult): ConnectionResult {
        val file = cacheFile ?: return search()
        if (cacheMode == CacheMode.LOAD) {
            return Json.decodeFromString(ConnectionResult.serializer(), context.openFileInput(file).use { String(it.readBytes()) })
        }
        return search().also { result -> context.openFileOutput(file, Context.MODE_PRIVATE).use { it.write(Json.encodeToString(ConnectionResult.serializer(), result).toByteArray()) } }
    }

    override suspend fun fetch(requestParams: ConnectionRequestParams): Result<ConnectionResult> =
        runCatching { cached { load(requestParams, null) } }

    override suspend fun search(
        requestParams: ConnectionRequestParams,
        current: ConnectionResult,
        later: Boolean,
    ): Result<ConnectionResult> = runCatching { cached {
        val link = (if (later) current.laterLink else current.earlierLink)
            ?: throw IllegalStateException("No ${if (later) "later" else "earlier"} connections to search")
        val page = load(requestParams, link)
        if (later) current.withLater(page) else current.withEarlier(page)
    } }

    /**
     * [connection] rebuilt by the server from its reconstruction key (`RECONSTRUCTION`), with its
     * current times; a failure when the answer has none. The callers pass no request or context.
     */
    override suspend fun fetchConnectionPage(connection: Connection, requestParams: ConnectionRequestParams?, requestContext: String?): Result<Connection> =
        reconstruct(connection.reconstructionKey)

    /** The connection the server rebuilds from the reconstruction key [key] (a link's `ctx`). */
    suspend fun reconstruct(key: String?): Result<Connection> = runCatching {
        val request = ReconstructionParams().apply {
            outReconList = ConnectionRequestParams(reconstructionContext = key).toDayEntries(false)
        }
        val client = HciServiceFactory.createConnectionService(context)
        val response = client.executeAll(SubscriptionRequest(request, RequestType.RECONSTRUCTION))
        client.checkResult(response)
        val result = response.elements.firstOrNull()?.result as? ReconstructionResult
        val rebuilt = result?.connections?.firstOrNull() ?: throw IllegalDataException("No connection in the answer", null)
        createJourney(result.scrollBackContext, result.scrollForwardContext, rebuilt, checkNotNull(result.common), result.timestamp, true, defaultClock.now(), result.fpB, result.fpE)
            .connections.first()
    }

    /** One page of connections for [requestParams]: the first without [scrollContext], else the one it points to. */
    private suspend fun load(requestParams: ConnectionRequestParams, scrollContext: String?): ConnectionResult {
        if (requestParams.requestType == RequestType3.ALTERNATIVES && requestParams.reconstructionContext != null && scrollContext == null) {
            val request = PartialSearchRequest(partialSearchContext(requestParams), 3)
            request.psOutReconL = listOf(DayEntry(requestParams.reconstructionContext))
            val client = HciServiceFactory.createConnectionService(context)
            return ParseSearchResult(client.executeAll(SubscriptionRequest(request, RequestType.PARTIAL_SEARCH)).also { client.checkResult(it) })
        }
        val options = HciServiceFactory.loadTripSearchOptions(context, requestParams)
        val request = JourneyRequestBuilder(requestParams, options, null).buildRequest()
        if (scrollContext != null) {
            request.ctxScr = scrollContext
        }
        val client = HciServiceFactory.createConnectionService(context)
        val response = client.executeAll(SubscriptionRequest(request, RequestType.TRIP_SEARCH))
        client.checkResult(response)
        return ParseSearchResult(response)
    }
}
