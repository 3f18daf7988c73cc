/*
 * Wraps a location request service as a RequestContext. Each search calls the service inside
 * runCatching and keeps a TalnolorException as a failed Result while throwing anything else. Most
 * searches then go through executeRequestAndRefine on the IO dispatcher. There, a lone location
 * that still needs refinement triggers a follow-up match search for that location. Match queries
 * are adjusted from MainConfig before they are sent, and the blocking variants unwrap the Result
 * so that failures are thrown.
 */
package de.talnolor.data.request.location

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.model.Location2
import de.talnolor.request.XModeQueryType
import de.talnolor.utils.runBlockingCatchingInterruption
import talnolor.CacheMode
import talnolor.GeoFeatureSearchRequest
import talnolor.TalnolorCacheUtils
import talnolor.TalnolorException
import talnolor.HciServiceFactory
import talnolor.LocationInput
import talnolor.MatchQuery
import talnolor.RequestContext
import talnolor.RequestWrapper
import talnolor.TileError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HciLocationRepository(private val context: Context) : RequestContext {

    private val locationService =
        HciServiceFactory.createRequestService(context)

    /**
     * Computed again on every read from the service's availability: NONE when available,
     * DEVICE_OFFLINE otherwise, with both other fields null.
     */
    val state: TileError
        get() = TileError(
            if (locationService.isAvailable()) TileError.TileErrorKind.NONE else TileError.TileErrorKind.DEVICE_OFFLINE,
            null,
            null
        )

    // Drops the position unless enabled in the configuration and fills in the default result count.
    private fun applyConfig(request: MatchQuery): MatchQuery {
        var ref = request.ref
        // Position is kept when the setting is missing, since the default is true.
        if (ref != null && !MainConfig.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true)) {
            ref = null
        }
        // A maxCount of zero or below means unset and becomes the configured count, 25 by default,
        // while a positive value such as 10 is kept as is.
        val maxCount = if (request.maxCount > 0) request.maxCount
            else MainConfig.instance.getInt("LOCATION_SEARCH_MAX_RESULT_COUNT", 25)
        return request.copy(maxCount = maxCount, ref = ref)
    }

    /**
     * Empty, multi-location or failed results pass through unchanged. A success with exactly one
     * location marked isToRefine is replaced by a locationMatchSearch on that location. That
     * search comes back through this method, so refinement repeats while a single unrefined
     * location keeps coming back.
     */
    private suspend fun executeRequestAndRefine(
        query: MatchQuery?,
        block: suspend () -> Result<List<Location2>>
    ): Result<List<Location2>> {
        return withContext(Dispatchers.IO) {
            var res = block()
            res.onSuccess {
                if (it.size == 1) {
                    val firstLocation = it.first()
                    if (firstLocation.isToRefine) {
                        // single location, needs refinement
                        res = locationMatchSearch(
                            query?.copy(matchLocation = firstLocation) ?: MatchQuery(firstLocation)
                        )
                    }
                }
            }
            res
        }
    }

    /**
     * Unlike the other searches, this creates a new connection service on each call and skips
     * refinement.
     */
    override suspend fun geoFeatureSearch(request: GeoFeatureSearchRequest): Result<List<Location2>> {
        return runCatching {
            val connectionService =
                HciServiceFactory.createConnectionService(context)
            val (upperLeft, lowerRight) = request.area
            connectionService.queryGeoFeatures(upperLeft, lowerRight, -1)
        }.rethrowUnlessTalnolor()
    }

    fun locGeoPosSearchBlocking(requestParams: RequestWrapper): List<Location2> {
        // Unwraps the Result, so a TalnolorException reaches the blocking caller as a thrown
        // exception.
        return runBlockingCatchingInterruption { locationGeoPosSearch(requestParams) }.getOrThrow()
    }

    override suspend fun locationGeoPosQuerySearch(
        name: String,
        count: Int,
        location: LocationInput
    ): Result<List<Location2>> {
        return executeRequestAndRefine(null) {
            runCatching {
                locationService.queryNearbyLocations(name, count, location)
            }.rethrowUnlessTalnolor()
        }
    }

    override suspend fun locationGeoPosSearch(request: RequestWrapper): Result<List<Location2>> {
        return executeRequestAndRefine(null) {
            runCatching {
                locationService.queryJourneys(request)
            }.rethrowUnlessTalnolor()
        }
    }

    override suspend fun locationMatchSearch(request: MatchQuery): Result<List<Location2>> {
        return executeRequestAndRefine(request) {
            runCatching {
                // Configuration is applied on every call, including the refinement searches
                // started by executeRequestAndRefine.
                locationService.queryLocationMatch(applyConfig(request))
            }.rethrowUnlessTalnolor()
        }
    }

    override fun locationMatchSearchBlocking(requestParams: MatchQuery): List<Location2> {
        return runBlockingCatchingInterruption { locationMatchSearch(requestParams) }.getOrThrow()
    }

    override suspend fun locationSearch(count: Int): Result<List<Location2>> {
        return executeRequestAndRefine(null) {
            runCatching {
                // The stops flag is fixed to true for every location search.
                val hasStops = true
                locationService.queryLocationSearch(count, hasStops)
            }.rethrowUnlessTalnolor()
        }
    }

    override fun setCacheMode(mode: CacheMode, filename: String) {
        // Only locationService is passed, so the connection service created in geoFeatureSearch is
        // not covered.
        TalnolorCacheUtils.setCacheMode(locationService, mode, filename)
    }

    suspend fun xModeObjectQuerySearch(
        type: XModeQueryType,
        query: String
    ): Result<List<Location2>> {
        return executeRequestAndRefine(null) {
            runCatching {
                locationService.queryMetaSearch(type, query)
            }.rethrowUnlessTalnolor()
        }
    }

    /**
     * Keeps a TalnolorException inside the Result so callers see it as a failure; any other
     * throwable, including coroutine cancellation, is thrown again instead of being wrapped.
     */
    private fun Result<List<Location2>>.rethrowUnlessTalnolor(): Result<List<Location2>> {
        // A successful Result is returned unchanged.
        val throwable = exceptionOrNull() ?: return this
        if (throwable is TalnolorException) {
            throwable.printStackTrace()
            return this
        }
        throw throwable
    }
}
