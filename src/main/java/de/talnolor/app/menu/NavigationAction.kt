package de.talnolor.app.menu

import android.app.Activity

/**
 * An entry of the app's menus: it has a tag, a title and an icon, and runs when it is picked.
 */
interface NavigationAction {
    val tag: String
    val key: String?
    val title: Int
    val icon: Int
    val hasBadge: Boolean

    fun execute(activity: Activity)
}
