/*
 * Stack entry privacy, also a MoreScreenAction, that opens the privacy policy in a new BaseScreen
 * with the dark mode flag set.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import talnolor.BaseScreen

/**
 * Opens the [BaseScreen] containing the Privacy policy
 */
object Privacy : StackNavigationAction(
    "privacy",
    R.string.haf_nav_title_privacy,
    R.drawable.haf_menu_privacy,
    "privacy"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity): BaseScreen {
        // The URL comes from a string resource, not the app config, so it can vary with resource
        // qualifiers before localizeUrl runs.
        val url = activity.resources.getString(R.string.haf_privacy_link_url)
        val args = Bundle().apply {
            putString("de.talnolor.framework.WebViewScreen.URL", UrlFactory.localizeUrl(activity, url))
            putString("de.talnolor.framework.WebViewScreen.TITLE", activity.resources.getString(R.string.haf_nav_title_privacy))

            putBoolean("de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE", true)
        }
        return BaseScreen().apply {
            arguments = args
        }
    }
}
