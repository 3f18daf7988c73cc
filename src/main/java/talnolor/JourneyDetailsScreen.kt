/*
 * Fragment screen that reads the journey from an activity-scoped view model in two ways: Compose
 * observes it as state to draw the content, and an observer registered in onViewCreated forwards
 * each change to JourneyChangeHandler.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.activityViewModels
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.trm.TrmBannerPosition

/**
 * Journey details screen. Shows the current journey with a TRM banner at the bottom,
 * passes every journey change to [JourneyChangeHandler] and shows the TRM pop-up banner.
 */
class JourneyDetailsScreen : BaseFragment2() {

    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for it gets
     * this same instance.
     */
    private val detailsViewModel: JourneyDetailsViewModel by activityViewModels()
    val mapViewModel: MapViewModel by activityViewModels()

    @Composable
    override fun ScreenContent(contentOffset: Dp, bottomPadding: Dp) {
        val journey = detailsViewModel.journey.observeAsState().value
        // Nothing is drawn until the journey has a value.
        journey?.let { currentJourney ->
            Content {
                Box(modifier = Modifier.padding(bottom = bottomPadding)) {
                    TrmBannerHost(
                        Modifier.fillMaxSize(), null, false, false, false, false, true, contentOffset.value,
                        remember(this@JourneyDetailsScreen, currentJourney) {
                            JourneyContentCallback(this@JourneyDetailsScreen, currentJourney)
                        },
                    )
                    // Passes each new height of the bottom banner to the view model.
                    TrmBannerWithHeight(
                        position = TrmBannerPosition.JOURNEY_DETAILS_BOTTOM,
                        onHeightChange = {
                            detailsViewModel.setBannerHeight(it)
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
        // rather than piling up when the view is recreated.
        detailsViewModel.journey.observe(
            viewLifecycleOwner,
            JourneyStateObserver(JourneyChangeHandler(this)),
        )

        TrmBannerManager.showPopup(
            requireActivity(),
            TrmBannerPosition.JOURNEY_DETAILS_POP,
        )
    }
}
