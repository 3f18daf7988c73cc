/*
 * Stack entry ontime that opens the configured INFO_URL page, choosing the kind of screen by a
 * config flag.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import talnolor.AppConfig2
import talnolor.BaseFragment
import talnolor.BaseScreen
import talnolor.LineWebViewScreen

/**
 * Opens the [BaseScreen] or [LineWebViewScreen] showing the configured info page
 */
object OnTime : StackNavigationAction("ontime", R.string.haf_nav_title_ontime, R.drawable.haf_menu_ontime, "ontime") {
    override fun createScreen(activity: FragmentActivity): BaseFragment {
        val url: String = AppConfig2.instance.getString("INFO_URL", "")

        // When ENABLE_LINE_PUSH is set, a LineWebViewScreen is used with the ontime title; if the
        // flag is not configured it counts as false.
        if (AppConfig2.instance.getBoolean("ENABLE_LINE_PUSH", false)) {
            return LineWebViewScreen.newInstance(UrlFactory.localizeUrl(activity, url), activity.getString(R.string.haf_nav_title_ontime), null)
        } else {
            // Otherwise a new BaseScreen gets the localized URL, the traffic situation title
            // rather than the ontime title, and the refresh button flag.
            val args = Bundle().apply {
                putString("de.talnolor.framework.WebViewScreen.URL", UrlFactory.localizeUrl(activity, url))
                putString("de.talnolor.framework.WebViewScreen.TITLE", activity.getString(R.string.haf_traffic_situation))
                putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
            }

            return BaseScreen().apply {
                arguments = args
            }
        }
    }
}
