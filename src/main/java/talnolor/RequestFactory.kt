package talnolor

import android.content.Context
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.model.Location2

/**
 * Gives the server requests of callers that wait for the answer on their own thread.
 */
object RequestFactory {
    @JvmStatic
    fun create(context: Context): RequestContext = HciLocationRepository(context.applicationContext)
}

/**
 * The location searches of the server; the blocking ones wait on the calling thread (never the UI
 * thread) until the answer is there.
 */
interface RequestContext {
    suspend fun geoFeatureSearch(request: GeoFeatureSearchRequest): kotlin.Result<List<Location2>>
    suspend fun locationGeoPosQuerySearch(name: String, count: Int, location: LocationInput): kotlin.Result<List<Location2>>
    suspend fun locationGeoPosSearch(request: RequestWrapper): kotlin.Result<List<Location2>>
    suspend fun locationMatchSearch(request: MatchQuery): kotlin.Result<List<Location2>>
    fun locationMatchSearchBlocking(requestParams: MatchQuery): List<Location2>
    suspend fun locationSearch(count: Int): kotlin.Result<List<Location2>>
    fun setCacheMode(mode: CacheMode, filename: String)
}
