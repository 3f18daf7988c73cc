/*
 * Stack menu entry nxt_more that shares More's title string but has its own tag and icon, and
 * opens a new MoreMenuScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.MoreMenuScreen

/**
 * Opens the [MoreMenuScreen]
 */
object MoreMenu : StackNavigationAction(
    "nxt_more",
    R.string.haf_nav_title_more,
    R.drawable.haf_ic_more,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = MoreMenuScreen()
}
