/*
 * Stack menu entry msp_support that opens the configured support URL in a new BaseScreen, titled
 * with the entry's own title string.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import talnolor.AppConfig2
import talnolor.BaseScreen
import talnolor.BaseFragment

/**
 * Opens the support page in a [BaseScreen]
 */
object MSPSupport : StackNavigationAction(
    "msp_support",
    R.string.haf_nav_title_msp_support,
    R.drawable.haf_menu_info,
    null
) {

    override fun createScreen(activity: FragmentActivity): BaseFragment {
        // The suffix begins with &, so the URL_SUPPORT value is expected to already carry a query
        // string.
        val helpURL =
            AppConfig2.instance.getString("URL_SUPPORT", "") + "&view=SIDEDRAWER"
        val args = Bundle().apply {
            // URL and title go in as WebViewScreen argument keys; the URL is localized for the
            // activity after the suffix is appended.
            putString(
                "de.talnolor.framework.WebViewScreen.URL",
                UrlFactory.localizeUrl(activity, helpURL)
            )
            putString(
                "de.talnolor.framework.WebViewScreen.TITLE",
                activity.resources.getString(R.string.haf_nav_title_msp_support)
            )
        }
        return BaseScreen().apply {
            arguments = args
        }
    }
}
