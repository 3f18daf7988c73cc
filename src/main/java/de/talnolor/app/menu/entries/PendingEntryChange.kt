package de.talnolor.app.menu.entries

/**
 * A queued change of a menu: [type] 1 adds the entry, 2 removes it.
 */
class PendingEntryChange(val entry: NavigationMenuEntry, val type: Int)
