/*
 * Menu entry for the about screen. It has a fixed title and icon, no badge and no key, and does
 * nothing on execute. Each createScreen call builds a new AppInfoScreen.
 */
package de.talnolor.app.menu

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.MoreScreenAction
import talnolor.AppInfoScreen

object AppInfo : MoreScreenAction {
    override val tag: String = ""
    override val title: Int = R.string.haf_settings_about
    override val icon: Int = R.drawable.haf_menu_info_inactive
    override val hasBadge: Boolean
        get() = false
    override val key: String?
        get() = null

    override fun execute(activity: Activity) {
    }

    override fun createScreen(activity: FragmentActivity) = AppInfoScreen()
}
