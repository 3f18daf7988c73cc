/*
 * Picks its result by kind. Kind 0 casts itemId to StationBoardEntry and returns its content
 * description built with true. Any other kind casts itemId to EntryRegistry and returns a list of
 * its entry values followed by one RegistryGroupEntry per group key.
 */
package talnolor

import de.talnolor.model.EntryRegistry

class ValueSupplier2(val kind: Int, val itemId: Any) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (this.itemId as StationBoardEntry).buildContentDescription(true)
            }
            else -> {
                val registry = this.itemId as EntryRegistry
                // plus builds a new list, with entries first and then group entries in the keys'
                // iteration order.
                registry.let { notification ->
                    notification.entries.values.plus(
                        notification.groups.keys.map { key ->
                            RegistryGroupEntry(notification, key)
                        }
                    )
                }
            }
        }
    }
}
