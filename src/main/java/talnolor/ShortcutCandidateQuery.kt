/*
 * Runs one Room query that returns up to four shortcut candidates with the highest score and turns
 * each row into a ShortcutCandidate. The constructor takes the system id, type and key. Payload,
 * registered, priority and last usage are set afterwards, and the last usage goes through the
 * database's timestamp converter.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType

internal class ShortcutCandidateQuery(private val database: ShortcutCandidateDaoImpl) : (SQLiteConnection) -> List<ShortcutCandidate> {

    override fun invoke(connection: SQLiteConnection): List<ShortcutCandidate> {
        // The score is priority × (1 − (d/33)²) + registered × 50, where d is the days since
        // lastUsage; lastUsage is in milliseconds and is divided by 1000 to match strftime
        // seconds. For example, priority 10 used 11 days ago gives 10 × 8/9 ≈ 8.9, or 58.9 if
        // registered. At 33 days the priority part is 0, and after that it is negative. A NULL
        // lastUsage makes the score NULL, which SQLite sorts last in descending order.
        connection.prepare("SELECT * FROM ShortcutCandidate ORDER BY priority * (-((1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60)) * (1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60))) + 1) + registered * 50 DESC LIMIT 4").use { statement ->
            val _columnSystemId = getColumnIndexOrThrow(statement, "systemId")
            val _columnType = getColumnIndexOrThrow(statement, "type")
            val _columnKey = getColumnIndexOrThrow(statement, "key")
            val _columnPayload = getColumnIndexOrThrow(statement, "payload")
            val _columnRegistered = getColumnIndexOrThrow(statement, "registered")
            val _columnPriority = getColumnIndexOrThrow(statement, "priority")
            val _columnLastUsage = getColumnIndexOrThrow(statement, "lastUsage")
            val result = mutableListOf<ShortcutCandidate>()
            while (statement.step()) {
                val _item: ShortcutCandidate
                val _tmpSystemId: String
                _tmpSystemId = statement.getText(_columnSystemId)
                val _tmpType: ShortcutType
                _tmpType = ShortcutTypeConverter.stringToEnum(
                    if (statement.isNull(_columnType)) null else statement.getText(_columnType)
                )
                val _tmpKey: String
                _tmpKey = statement.getText(_columnKey)
                _item = ShortcutCandidate(_tmpSystemId, _tmpType, _tmpKey)
                val _tmpPayload: String?
                if (statement.isNull(_columnPayload)) {
                    _tmpPayload = null
                } else {
                    _tmpPayload = statement.getText(_columnPayload)
                }
                _item.setPayload(_tmpPayload)
                val _tmpRegistered: Boolean
                // Registered is stored as an integer, and any nonzero value counts as registered.
                _tmpRegistered = statement.getLong(_columnRegistered).toInt() != 0
                _item.setRegistered(_tmpRegistered)
                val _tmpPriority: Int
                _tmpPriority = statement.getLong(_columnPriority).toInt()
                _item.setPriority(_tmpPriority)
                val _tmpLastUsage: Long?
                if (statement.isNull(_columnLastUsage)) {
                    _tmpLastUsage = null
                } else {
                    _tmpLastUsage = statement.getLong(_columnLastUsage)
                }
                _item.setLastUsage(database.timestampConverter.dateFromTimestamp(_tmpLastUsage))
                result.add(_item)
            }
            // The list is empty when the table has no rows.
            return result
        }
    }
}
