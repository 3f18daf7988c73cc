package talnolor

import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType

/**
 * Access to the shortcut candidates of the app database.
 */
interface ShortcutCandidateDao {

    /** The (at most four) best-ranked candidates, best first. */
    fun getTopCandidates(): List<ShortcutCandidate>

    /** One more use of a candidate (added with priority 1 if new): its priority rises and its last use is [lastUsage]. */
    fun recordUsage(systemId: String, type: ShortcutType, key: String, lastUsage: Long)

    /** Marks exactly the candidates [systemIds] as registered launcher shortcuts. */
    fun setRegistered(systemIds: List<String>)
}
