/*
 * On click, turns the stored url into a ticketing address through buildTicketingUrl and pushes a
 * new BaseScreen carrying that address under the WebViewScreen URL key. A null url throws at the
 * !!.
 */
package talnolor

import android.os.Bundle
import android.view.View
import de.talnolor.ticketing.web.buildTicketingUrl

class TicketWebClickListener(
    val fragment: TicketFragment, val url: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val webTicketeingURL: String = buildTicketingUrl(fragment.requireContext(), url!!)
        val bundle = Bundle()
        bundle.putString("de.talnolor.framework.WebViewScreen.URL", webTicketeingURL)
        FragmentUtils.getNavigation(fragment).push(BaseScreen().apply {
            this.arguments = bundle
        }, 7)
    }
}
