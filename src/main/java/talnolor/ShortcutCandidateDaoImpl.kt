/*
 * Implements the shortcut candidate queries with Room's blocking connection helper. Reads run
 * read-only through ShortcutCandidateQuery, and writes run their prepared SQL inside a write
 * transaction.
 */
package talnolor

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType

/**
 * The shortcut candidate DAO on Room's connection API.
 */
class ShortcutCandidateDaoImpl(private val database: RoomDatabase) : ShortcutCandidateDao {

    val timestampConverter = TimestampConverter()

    override fun getTopCandidates(): List<ShortcutCandidate> =
        performBlocking(database, true, false, ShortcutCandidateQuery(this))

    override fun recordUsage(systemId: String, type: ShortcutType, key: String, lastUsage: Long) =
        performBlocking(database, false, true) { connection ->
            connection.prepare(
                "INSERT INTO ShortcutCandidate (systemId, type, `key`, registered, priority, lastUsage) VALUES (?, ?, ?, 0, 1, ?) " +
                    "ON CONFLICT(systemId) DO UPDATE SET priority = priority + 1, lastUsage = excluded.lastUsage"
            ).use {
                it.bindText(1, systemId)
                it.bindText(2, ShortcutTypeConverter.enumToString(type)!!)
                it.bindText(3, key)
                it.bindLong(4, lastUsage)
                it.step()
            }
            Unit
        }

    override fun setRegistered(systemIds: List<String>) =
        performBlocking(database, false, true) { connection ->
            connection.prepare("UPDATE ShortcutCandidate SET registered = 0").use { it.step() }
            connection.prepare("UPDATE ShortcutCandidate SET registered = 1 WHERE systemId = ?").use { statement ->
                systemIds.forEach { statement.bindText(1, it); statement.step(); statement.reset() }
            }
        }
}
