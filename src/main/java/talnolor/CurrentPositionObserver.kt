/*
 * On each emission, creates a new TaxiBookingFragment with "useCurrentPosition" set to true and
 * shows it through the screen's navigation.
 */
package talnolor

import android.os.Bundle
import androidx.lifecycle.Observer
import de.talnolor.tariff.xbook.ui.TaxiBookingFragment

class CurrentPositionObserver(@JvmField val screen: MapScreenFragment) :
	Observer<Unit> {
	override fun onChanged(it: Unit) {
		val taxiBookingFragment: TaxiBookingFragment = TaxiBookingFragment()
		var frameData: Bundle? = taxiBookingFragment.arguments
		// A newly constructed fragment has no arguments, so a fresh Bundle is made for it.
		if (frameData == null) {
			frameData = Bundle()
		}
		frameData.putBoolean("useCurrentPosition", true)
		taxiBookingFragment.arguments = frameData
		FragmentUtils.getNavigation(screen).show(taxiBookingFragment, 7)
	}
}
