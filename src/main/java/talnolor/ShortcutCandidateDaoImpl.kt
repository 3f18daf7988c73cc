package talnolor

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import de.talnolor.shortcuts.ShortcutCandidate

/**
 * The shortcut candidate DAO on Room's connection API.
 */
class ShortcutCandidateDaoImpl(private val database: RoomDatabase) : ShortcutCandidateDao {

    val timestampConverter = TimestampConverter()

    override fun getTopCandidates(): List<ShortcutCandidate> =
        performBlocking(database, true, false, ShortcutCandidateQuery(this))
}
