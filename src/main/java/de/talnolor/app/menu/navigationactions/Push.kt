/*
 * Stack entry push with key pushcenter, also a MoreScreenAction; hasBadge is always true and each
 * call returns a new PushCenterScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.PushCenterScreen

/**
 * Opens the [PushCenterScreen]
 */
object Push : StackNavigationAction(
    "push",
    R.string.haf_nav_title_alerts,
    R.drawable.haf_menu_push,
    "pushcenter"
), MoreScreenAction {
    override val hasBadge: Boolean
        get() = true

    override fun createScreen(activity: FragmentActivity) = PushCenterScreen()
}
