package talnolor

import android.view.View

/**
 * Reports a tap on a product of the picker's filter bar to tracking.
 */
class ProductClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        de.talnolor.tracking.Webbug.trackEvent("stationboard-product-filter-pressed")
    }
}
