/*
 * Loads the journey that the provider's current journey value refers to, returned as a Result.
 */
package talnolor

import de.talnolor.model.Journey

class LoadRouteHighlightContinuation(private val provider: TrainFlyoutViewProvider) {

    suspend operator fun invoke(): Result<Journey?> {
        val ref = provider.journey.value
        return JourneyLoader(provider.context).load(ref)
    }
}
