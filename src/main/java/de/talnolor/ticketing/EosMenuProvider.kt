package de.talnolor.ticketing

import de.talnolor.app.menu.entries.NavigationMenuEntry

/**
 * A menu that the ticketing can add entries to and remove them from.
 */
interface EosMenuProvider {
    fun addEntry(entry: NavigationMenuEntry)
    fun removeEntry(entry: NavigationMenuEntry)
}
