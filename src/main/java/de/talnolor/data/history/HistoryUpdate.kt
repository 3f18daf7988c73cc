package de.talnolor.data.history

import android.content.Context
import de.talnolor.model.Connection
import de.talnolor.model.Location2
import talnolor.ConnectionRequestParams
import talnolor.StationRequestParams

/**
 * Brings history entries up to date with what the server answered for them.
 */
object HistoryUpdate {
    /**
     * The board parameters of a history entry, renewed after the server answered them under
     * [resId]: the request history keeps [params] as just used. Null (nothing to renew) when the
     * server gave no id.
     */
    @JvmStatic
    fun applyRevitalizedStationTableRequestParams(resId: String?, params: StationRequestParams): StationRequestParams? {
        if (resId == null) return null
        History.add(params)
        return params
    }

    /**
     * The connection parameters of a search, renewed after the server found [connections] for
     * them: the request history keeps [params] as just used. Null (nothing to renew) when nothing
     * was found or there are no params; [resId] names the history entry searched from, if any.
     */
    @JvmStatic
    fun applyRevitalizedConnectionRequestParams(
        connections: List<Connection>,
        params: ConnectionRequestParams?,
        resId: String?,
    ): ConnectionRequestParams? {
        if (params == null || connections.isEmpty()) return null
        History.add(params)
        return params
    }

    /** A location chosen again from the history: [History] keeps it as just used when [add]. */
    @JvmStatic
    fun revitalizeLocation(location: Location2, context: Context?, add: Boolean): Location2 {
        if (add) History.add(location)
        return location
    }
}
