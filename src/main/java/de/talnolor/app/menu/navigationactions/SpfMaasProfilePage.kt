/*
 * Works like SpfMaasHelpPage but for TICKETING_WEB_PROFILE_URL: createScreen returns null and
 * execute shows the ticketing web screen in the host's mapContext.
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
 * Opens the ticketing web profile page in the host's navigation
 */
object SpfMaasProfilePage : DefaultNavigationAction("nxt_more", R.string.nxt_menu_more_header_more, R.drawable.haf_ic_more),
    MoreScreenAction {
    override fun createScreen(activity: FragmentActivity): BaseFragment? {
        return null
    }

    override fun execute(activity: Activity) {
        // An activity that is not an IntentHandlerHost, or a host with no mapContext, makes
        // execute a no-op.
        val host = activity as? IntentHandlerHost
        // Localizes with AppConfig2's context, not the activity, and passes the same empty
        // strings, null and 7 as the help page.
        host?.mapContext?.show(TicketWebFactory.Companion.newInstance(
            UrlFactory.localizeUrl(
                AppConfig2.instance.context,
                AppConfig2.instance.getString("TICKETING_WEB_PROFILE_URL", "")
            ),
            "",
            "",
            null
        ), 7)
    }

}
