package de.talnolor.app.menu

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.view.View

/**
 * A navigation menu of the main activity, such as the bottom navigation bar.
 */
interface NavigationMenuProvider : Parcelable {
    /**
     * The menu's view for the activity, or null when the menu is not used.
     */
    fun getNavigationMenu(activity: Activity, delegate: MenuActionDelegate): View?

    fun onItemSelected(applicationContext: Context, key: String)

    /**
     * Keeps the entry of the given tag selected, whatever is picked later.
     */
    fun setFixedTag(location: String?)

    fun applyPendingChanges()

    fun getDrawerWidth(context: Context): Int

    fun getDrawerWidth(activity: Activity): Int
}
