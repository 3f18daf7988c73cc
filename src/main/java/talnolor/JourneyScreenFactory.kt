package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.model.Journey
import de.talnolor.model.TariffFare

/**
 * Builds the screen that shows a journey's run ([JourneyDetailsFragment]); [start] is the stop
 * the user gets on at (the board's stop), if known.
 */
object JourneyScreenFactory {
    @JvmStatic
    fun create(activity: FragmentActivity, journey: Journey, start: TariffFare?): BaseFragment? =
        JourneyDetailsFragment().apply {
            arguments = Bundle().apply {
                BundleUtils2.putJourney(this, activity, JourneyDetailsFragment.EXTRA_JOURNEY, journey)
                start?.let { BundleUtils2.putLocation(this, activity, JourneyDetailsFragment.EXTRA_USER_START, it.location) }
            }
        }
}
