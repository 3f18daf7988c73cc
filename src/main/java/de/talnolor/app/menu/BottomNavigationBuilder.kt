package de.talnolor.app.menu

import android.content.Context
import de.talnolor.app.menu.entries.NavigationMenuEntry

/**
 * The entries of the bottom navigation bar: the main sections of the app, those of them the app has.
 */
object BottomNavigationBuilder {
    private val TAGS = listOf("home", "connection", "departure", "ticket_shop", "more")

    @JvmStatic
    fun getEntries(context: Context): List<NavigationMenuEntry> =
        TAGS.mapNotNull { NavigationActionProvider.getActionByTag(it) }.map { NavigationMenuEntry(it) }
}
