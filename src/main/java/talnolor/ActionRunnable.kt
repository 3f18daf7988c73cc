/*
 * Runnable whose action depends on kind. With kind 0, every view in the target list becomes
 * invisible. Any other kind treats the target as a TicketFragment: it records a screen name,
 * localizes the configured ticketing-web settings URL and navigates to a simple ticket web screen
 * built from it.
 */
package talnolor

import android.view.View

import de.talnolor.net.UrlFactory
import de.talnolor.ticketing.web.TicketWebFactory

public class ActionRunnable(
    public val kind: Int,
    public val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val transitioningViews = target as ArrayList<View>
                // 4 = View.INVISIBLE
                transitioningViews.forEach { it.visibility = 4 }
            }
            else -> {
                // Every kind other than 0 reaches this branch, so target must be a TicketFragment
                // or the cast throws.
                val screen = target as TicketFragment
                TicketFragment.trackScreen("ticket-settings")
                val navigation = FragmentUtils.getNavigation(screen)
                // If the config key is missing, this falls back to an empty URL string, which is
                // still localized and opened.
                val ticketingWebSettingsUrl = AppConfig2.instance.getString("TICKETING_WEB_SETTING_URL", "")
                val localizedUrl = UrlFactory.localizeUrl(AppConfig2.instance.context, ticketingWebSettingsUrl)
                val direction = TicketWebFactory.TicketWebScreenFactory.createSimple(localizedUrl, "", "", null)
                navigation.navigate(direction, 7)
            }
        }
    }
}
