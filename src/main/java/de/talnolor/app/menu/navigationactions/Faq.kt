/*
 * Opens the FAQ as a screen whose arguments carry a URL, a title and the "faq" tracking key. The
 * URL comes from config key URL_FAQ, or an empty string when missing, and is localized for the
 * activity.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import talnolor.AppConfig
import talnolor.BaseScreen

object Faq : StackNavigationAction(
    "faq",
    R.string.haf_nav_title_faq,
    R.drawable.haf_menu_info,
    "faq"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = BaseScreen().apply {
        // Read on every createScreen call, so a changed URL_FAQ applies to the next screen opened.
        val url = AppConfig.instance.getString("URL_FAQ", "")
        arguments = Bundle().apply {
            putString("de.talnolor.framework.WebViewScreen.URL", UrlFactory.localizeUrl(activity, url))
            putString("de.talnolor.framework.WebViewScreen.TITLE", activity.resources.getString(R.string.haf_nav_title_faq))
            putString("de.talnolor.framework.WebViewScreen.EXTRA_TRACKING_KEY", "faq")
        }
    }
}
