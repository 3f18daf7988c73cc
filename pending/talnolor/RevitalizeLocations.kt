/*
 * Fetches details for the given locations through a request service built from the provider's
 * context and wraps the outcome in a Result. CancellationException is rethrown so coroutine
 * cancellation still propagates; other errors become failures, UNKNOWN when no request error
 * derives.
 */
package talnolor

import de.talnolor.utils.toFailure
import de.talnolor.utils.toRequestError
import kotlin.coroutines.cancellation.CancellationException

internal class RevitalizeLocations(
    private val provider: HciRevitalizedLocationsProvider,
    private val locations: Map<String, Location2>
) {

    suspend fun revitalizeLocations(): Result<List<Location2>> {
        return try {
            val service = HciServiceFactory.createRequestService(provider.context)
            Result.success(service.queryLocationsDetails(locations))
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.toRequestError().toFailure()
                ?: RequestError.Type.UNKNOWN.toFailure()
        }
    }
}
