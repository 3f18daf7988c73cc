package talnolor

import android.view.View
import de.talnolor.tariff.ExternalLink
import de.talnolor.ui.view.ConnectionView

fun interface TariffButtonListener {
    fun onTariffButtonClicked(link: ExternalLink)
}

/** A tap on the row's tariff button hands the row's link to [listener]. */
class TariffButtonClickListener(
    private val view: ConnectionView,
    private val listener: TariffButtonListener?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.externalLink?.let { listener?.onTariffButtonClicked(it) }
    }
}
