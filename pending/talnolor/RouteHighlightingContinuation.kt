/*
 * Runs the journey load through the center runner, cancelling any earlier run. On success it
 * recenters the map on the journey, but only if recentering is enabled and the flyout is visible.
 */
package talnolor

class RouteHighlightingContinuation(val provider: TrainFlyoutViewProvider) {

    suspend operator fun invoke() {
        provider.centerRunner.cancelPreviousThenRun(LoadRouteHighlightContinuation(provider)::invoke)
            .onSuccess { journey ->
                if (provider.isRecenterEnabled)
                    provider.flyoutParams?.let { flyoutParams ->
                        if (flyoutParams.isVisible) {
                            provider.lastJourney = journey
                            journey?.let {
                                provider.mapViewModel.updateMap(it, it, MapDataStyling(null))
                            }
                            // Clearing the flag means later runs skip the map update until it is
                            // set again.
                            provider.isRecenterEnabled = false
                        }
                    }
            }.onFailure {
                // A failed load also clears the flag.
                provider.isRecenterEnabled = false
            }
    }
}
