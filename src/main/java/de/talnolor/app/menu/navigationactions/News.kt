/*
 * Stack entry news, also a MoreScreenAction; its one createScreen override serves both supertypes
 * and returns a new NewsScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.NewsScreen

/**
 * Opens the [NewsScreen]
 */
object News : StackNavigationAction(
    "news",
    R.string.haf_nav_title_news,
    R.drawable.haf_menu_rss,
    "news"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = NewsScreen()
}
