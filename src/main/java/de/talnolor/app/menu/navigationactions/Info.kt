/*
 * Menu entry, also on the more screen, that pushes the imprint web view built by AppInfoUtils for
 * the activity.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.utils.AppInfoUtils
import talnolor.BaseFragment

object Info : StackNavigationAction(
    "info",
    R.string.haf_nav_title_imprint,
    R.drawable.haf_menu_impressum,
    "info"
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): BaseFragment = AppInfoUtils.createWebview(activity)
}
