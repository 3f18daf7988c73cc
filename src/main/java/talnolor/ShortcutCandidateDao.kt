package talnolor

import de.talnolor.shortcuts.ShortcutCandidate

/**
 * Access to the shortcut candidates of the app database.
 */
interface ShortcutCandidateDao {

    /** The (at most four) best-ranked candidates, best first. */
    fun getTopCandidates(): List<ShortcutCandidate>
}
