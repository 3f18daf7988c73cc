package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel

/**
 * Screen showing the details of a sharing (tier) booking; its state lives in [viewModel].
 */
open class LocationViewModel2 : Fragment() {
    val viewModel: TierBookingDetailsViewModel by viewModels()
}
