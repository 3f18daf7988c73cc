package de.talnolor.data.history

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
}
