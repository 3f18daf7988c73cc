/*
 * Looks for the current version of a saved connection and reports it through Callback. search
 * stores the callback and creates the request. When hasSearch is set, it registers a
 * SearchListener and rebuilds the connection in the background. Otherwise, and also when
 * rebuilding fails, start runs a search and ConnectionListener picks the first connection whose
 * checksum matches. search has to run before start, since request is lateinit.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup

class PushAboController {
    interface Callback {
        fun onSuccess(connection: Connection, requestParams: TalnolorRequestParams?)
        fun onFailure()
    }

    /**
     * If no callback is set, the result is dropped and this listener stays registered.
     */
    inner class SearchListener : ConnectionRequestListener() {
        override fun onConnection(result: Connection, connections: ConnectionGroup?) {
            listener?.let {
                request.removeListener(searchListener)
                it.onSuccess(result, reqParams)
            }
        }

        /**
         * Falls back to the checksum search on the same request.
         */
        override fun onError(error: TileError) {
            request.removeListener(searchListener)
            start()
        }
    }

    inner class ConnectionListener : ConnectionRequestListener() {
        /**
         * A match is only looked for in SEARCH mode with a non-empty checksum. Any other case, or
         * a pass with no match, ends in onFailure.
         */
        override fun onResult(mode: ConnectionRequestState.Mode, groups: ConnectionGroup?) {
            groups?.let { group ->
                if (mode == ConnectionRequestState.Mode.SEARCH && !TextUtils.isEmpty(
                        checksum
                    )
                ) {
                    for (con in group.connections) {
                        // Subscriptions compare against checksumAnyDay and connection data against
                        // checksum, as set by the anyDay flag.
                        val conChecksum = if (anyDay) con.checksumAnyDay else con.checksum
                        if (checksum == conChecksum) {
                            listener?.let {
                                request.removeListener(connectionListener)
                                it.onSuccess(con, reqParams)
                                return
                            }
                        }
                    }
                }
            }
            listener?.let { it.onFailure() }
        }

        override fun onError(error: TileError) {
            listener?.let { it.onFailure() }
        }
    }

    val context: Context
    lateinit var request: ConnectionSearchRequest
    val anyDay: Boolean
    val connection: Connection
    val checksum: String?
    val reqParams: TalnolorRequestParams
    var listener: Callback? = null
    val hasSearch: Boolean

    /**
     * A set repetition always forces reconstruction at the computed request time. Otherwise
     * reconstruction needs a non-empty reconstruction key.
     */
    constructor(context: Context, pushAbo: ConnectionPushAbo) {
        this.context = context
        anyDay = true
        connection = pushAbo.connection
        checksum = pushAbo.checksumAnyDay
        reqParams = pushAbo.reqParams

        if (pushAbo.isRepetitionSet) {
            val handler = PushAboHandler(pushAbo)
            hasSearch = true
            // Property initializers run before a secondary constructor body when there is no
            // primary constructor, so this value replaces the null that repetitionRequest is
            // declared with.
            repetitionRequest = handler.computeRequestTime()
        } else {
            hasSearch = !TextUtils.isEmpty(
                connection.reconstructionKey
            )
        }
    }

    constructor(context: Context, location: ConnectionData) {
        this.context = context
        anyDay = false
        connection = location.connection
        // Connection data without request parameters throws NullPointerException here.
        reqParams = location.requestParams!!
        checksum = connection.checksum
        hasSearch = !TextUtils.isEmpty(
            connection.reconstructionKey
        )
    }

    fun search(callback: Callback?) {
        listener = callback
        request = ConnectionSearchRequest(CachingHttpClientFactory.create(context), reqParams)
        if (hasSearch) {
            searchListener = SearchListener()
            request.addListener(searchListener)
            // reconstruct the connection in the background
            CoroutineLauncher.launch(
                BackgroundScope,
                null,
                null,
                ReconstructConnectionBlock(request, connection, repetitionRequest, null),
                3,
            )
        } else {
            start()
        }
    }

    fun start() {
        // An empty or null checksum leaves nothing to match, so failure is reported at once
        // without a search.
        if (!TextUtils.isEmpty(checksum)) {
            connectionListener = ConnectionListener()
            request.addListener(connectionListener)
            request.search()
        } else {
            listener?.let { it.onFailure() }
        }
    }

    var searchListener: SearchListener? = null
    var connectionListener: ConnectionListener? = null
    /**
     * Only the subscription constructor sets this, and search passes it to
     * ReconstructConnectionBlock.
     */
    var repetitionRequest: DateTime2? = null
}
