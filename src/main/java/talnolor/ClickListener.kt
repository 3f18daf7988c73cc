/*
 * Handles a view click by its integer kind. Kind 0 casts the target to ItemHolder and calls its
 * optional callback. Any other kind casts the target to SubscriptionHolder and opens a ticketing
 * web screen, built from a localized URL read from app settings, through the outer navigator.
 */
package talnolor

import android.view.View

import de.talnolor.net.UrlFactory
import de.talnolor.ticketing.web.TicketWebFactory

class ClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as ItemHolder).callback?.onAction()
            }
            else -> {
                (target as SubscriptionsAdapter.SubscriptionHolder).run {
                    val url = UrlFactory.localizeUrl(view.context, AppSettings.instance.getString("TICKETING_WEB_SUBSCRIPTIONS_URL", ""))
                    val factory = TicketWebFactory.Companion
                    val config = factory.newInstance(url!!, "", "", null)
                    outer.navigator.show(config, 7)
                }
            }
        }
    }
}
