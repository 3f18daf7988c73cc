package talnolor

import de.talnolor.data.request.location.HciLocationRepository
import kotlin.Result

/** Suspending block that runs the repository's location match search for the blocking variant. */
internal class LocationMatchSearchContinuation(
    private val repository: HciLocationRepository,
    private val query: MatchQuery
) : suspend () -> Result<Any?> {

    /**
     * Returns the repository's result unchanged; failures stay inside the Result.
     */
    override suspend fun invoke(): Result<Any?> {
        return repository.locationMatchSearch(query)
    }
}
