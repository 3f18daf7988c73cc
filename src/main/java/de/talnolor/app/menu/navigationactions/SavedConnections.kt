/*
 * Stack entry saved_connections with key mytrips, also a MoreScreenAction; createScreen returns a
 * new SavedConnectionsScreen for both supertypes.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.SavedConnectionsScreen

/**
 * Opens the [SavedConnectionsScreen]
 */
object SavedConnections : StackNavigationAction(
    "saved_connections",
    R.string.haf_nav_title_saved_connections,
    R.drawable.haf_menu_tripmap,
    "mytrips"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = SavedConnectionsScreen()
}
