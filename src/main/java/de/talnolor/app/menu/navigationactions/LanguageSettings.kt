/*
 * Menu action with no screen of its own: execute hands the activity to
 * AppUtils.openLanguageSettings, while icon and title return 0 and hasBadge returns false.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.utils.AppUtils

/**
 * Opens the device's language settings
 */
object LanguageSettings : MoreScreenAction {
    override val icon: Int
        get() = 0

    override val title: Int
        get() = 0

    override val hasBadge: Boolean
        get() = false

    override fun execute(activity: Activity) = AppUtils.openLanguageSettings(activity)

    override val key: String?
        get() = null

    override val tag: String
        get() = ""
}
