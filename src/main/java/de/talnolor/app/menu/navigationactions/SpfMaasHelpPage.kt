/*
 * Menu entry that builds no screen through createScreen, which returns null; execute instead shows
 * a ticketing web screen for the URL_SUPPORT page.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import de.talnolor.ticketing.web.TicketWebFactory
import talnolor.AppConfig2
import talnolor.BaseFragment
import talnolor.IntentHandlerHost

/**
 * Opens the support page as ticketing web screen in the host's navigation
 */
object SpfMaasHelpPage : DefaultNavigationAction("nxt_more", R.string.nxt_menu_more_header_more, R.drawable.haf_ic_more),
    MoreScreenAction {
    override fun createScreen(activity: FragmentActivity): BaseFragment? {
        return null
    }

    override fun execute(activity: Activity) {
        // A safe cast: if the activity is not an IntentHandlerHost, or it has no mapContext,
        // execute does nothing.
        val host = activity as? IntentHandlerHost

        // The URL is localized with the app config's context rather than with the activity.
        host?.mapContext?.show(TicketWebFactory.Companion.newInstance(
            UrlFactory.localizeUrl(
                AppConfig2.instance.context,
                AppConfig2.instance.getString("URL_SUPPORT", "")
            ),
            "",
            "",
            null
        ), 7)
    }


}
