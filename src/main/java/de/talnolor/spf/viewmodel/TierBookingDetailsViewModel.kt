package de.talnolor.spf.viewmodel

import androidx.lifecycle.ViewModel
import talnolor.PercentFormatter

/**
 * State of the booking details screen of a sharing (tier) booking.
 */
class TierBookingDetailsViewModel : ViewModel() {
    /** Writes the vehicle's charge level and other shares as whole percent. */
    @JvmField
    val percentFormatter = PercentFormatter()
}
