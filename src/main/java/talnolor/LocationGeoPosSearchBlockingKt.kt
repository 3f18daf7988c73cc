/*
 * Runs a geo-position location search for a prepared request through the repository and returns
 * its Result as is.
 */
package talnolor

import de.talnolor.data.request.location.HciLocationRepository

public class LocationGeoPosSearchBlockingKt(
    private val repository: HciLocationRepository,
    private val request: RequestWrapper,
) {
    public suspend operator fun invoke(): kotlin.Result<Any?> =
        repository.locationGeoPosSearch(request)
}
