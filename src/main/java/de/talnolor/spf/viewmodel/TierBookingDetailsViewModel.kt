package de.talnolor.spf.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the booking details screen of a sharing (tier) booking.
 */
class TierBookingDetailsViewModel : ViewModel()
