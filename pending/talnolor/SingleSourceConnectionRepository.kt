/*
 * Wraps a ConnectionRepository and forwards its lifecycle and request calls, but serves
 * connections from a combined flow. Whenever the wrapped results, the wrapped request params or
 * current emits, ConnectionsCombiner maps the latest search result, together with those params and
 * route options, into a new RequestResult.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.model.ConnectionSearchResult

class SingleSourceConnectionRepository(
    private val wrapped: ConnectionRepository
) : BaseConnectionRepository() {

    /**
     * The order of the three flows fixes the combiner's argument order: results, then params, then
     * options. So current must hold RouteOptions or null.
     */
    private val connections: ValueFlow<*> =
        CombinedFlow(
            arrayOf<ValueFlow<*>>(
                wrapped.connectionResults,
                wrapped.requestParams,
                current
            ),
            ConnectionsCombiner(4, null)
        )

    override fun start() = wrapped.start()

    override fun stop() = wrapped.stop()

    @Suppress("UNCHECKED_CAST")
    override fun getConnectionsFlow(): ValueFlow<RequestResult<ConnectionResult>> =
        connections as ValueFlow<RequestResult<ConnectionResult>>

    /**
     * Resetting current first means the next combined value is mapped without route options.
     */
    override fun clear() {
        current.value = null
        wrapped.clear()
    }

    override fun fetch(requestParams: ConnectionRequestParams) =
        wrapped.fetch(requestParams)

    override fun cancel() = wrapped.cancel()

    override fun setConnection(connection: Connection) =
        wrapped.setConnection(connection)

    override fun getRequestParamsFlow(): ValueFlow<ConnectionRequestParams> =
        wrapped.requestParams

    /**
     * The instance given to CombinedFlow serves only as a template. Every invoke creates a fresh
     * combiner holding that emission's values and runs it at once.
     */
    class ConnectionsCombiner(
        arity: Int,
        completion: SuspendContinuation?
    ) : SuspendBlock(arity, completion), Function4<Any?, Any?, Any?, Any?, Any?> {

        var connectionsState: RequestResult<*>? = null
        var requestParams: ConnectionRequestParams? = null
        var routeOptions: RouteOptions? = null

        override fun invoke(
            results: Any?,
            params: Any?,
            options: Any?,
            continuation: Any?
        ): Any? {
            val combiner = ConnectionsCombiner(4, continuation as SuspendContinuation?)
            combiner.connectionsState = results as RequestResult<*>?
            combiner.requestParams = params as ConnectionRequestParams?
            combiner.routeOptions = options as RouteOptions?
            return combiner.invokeSuspend(Unit)
        }

        override fun invokeSuspend(result: Any?): Any? {
            ResultChecks.throwOnFailure(result)

            // The results value must not be null; a null value ends in a NullPointerException.
            val connectionsState = this.connectionsState!!
            val requestParams = this.requestParams
            val routeOptions = this.routeOptions

            // Status, error and details pass through unchanged. Data is mapped only when a search
            // result is present and otherwise stays null.
            val searchResult = connectionsState.data as ConnectionSearchResult?

            return RequestResult(
                connectionsState.status,
                null,
                if (searchResult != null) {
                    ConnectionResultMapper.map(searchResult, requestParams, searchResult.context, routeOptions)
                } else {
                    null
                },
                connectionsState.error,
                connectionsState.details,
                2
            )
        }
    }
}
