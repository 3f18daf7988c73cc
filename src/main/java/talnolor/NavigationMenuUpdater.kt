package talnolor

import de.talnolor.app.menu.entries.NavigationMenuEntry
import de.talnolor.app.menu.entries.PendingEntryChange

/**
 * Queues additions and removals of menu entries and applies them, in order, to a list of entries.
 */
class NavigationMenuUpdater {
    @JvmField
    val pendingChanges: MutableList<PendingEntryChange> = mutableListOf()

    /**
     * Applies and clears the queued changes; an entry is added once only.
     */
    fun applyTo(entries: MutableList<NavigationMenuEntry>) {
        for (change in pendingChanges) {
            when (change.type) {
                1 -> if (!entries.contains(change.entry)) entries.add(change.entry)
                2 -> entries.remove(change.entry)
            }
        }
        pendingChanges.clear()
    }
}
