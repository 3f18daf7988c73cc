package de.talnolor.data.history

import de.talnolor.model.Location2
import talnolor.RequestParams

/**
 * The app's histories: the locations the user picked, the quick-access ("take me there") places
 * and the requests (connection and board searches).
 */
object History {
    private val locations by lazy { LocationHistoryRepository(SmartLocationStore("locationhistory")) }
    private val quickAccess by lazy { QuickAccessLocationRepository(SmartLocationStore("takemethere")) }
    private val requests by lazy { RequestParamsHistoryRepository() }

    @JvmStatic
    fun getLocationHistory(): HistoryRepository<SmartLocation> = locations

    @JvmStatic
    fun getQuickAccessLocationHistory(): HistoryRepository<SmartLocation> = quickAccess

    /** Adds [location] to the location history as just used. */
    @JvmStatic
    fun add(location: Location2) {
        locations.add(location.asSmart())
    }

    /** Adds the request (a connection or board search) to the request history as just used. */
    @JvmStatic
    fun add(params: RequestParams) {
        requests.add(params)
    }

    /** The location as the location history keeps it, or as a new [SmartLocation]. */
    @JvmStatic
    fun getSmartLocation(location: Location2): SmartLocation =
        locations.getItem(location.asSmart())?.data ?: location.asSmart()
}
