package talnolor

import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel
import de.talnolor.tracking.Webbug

/**
 * Tracks the user actions of the booking screens.
 */
class AnalyticsTracker {
    companion object {
        private const val CATEGORY_BOOKING_DETAILS = "booking_details"

        /** Tracks [action] taken on the booking whose details [viewModel] holds. */
        @JvmStatic
        fun trackAction(viewModel: TierBookingDetailsViewModel, action: String) {
            Webbug.trackEvent(CATEGORY_BOOKING_DETAILS, action)
        }
    }
}
