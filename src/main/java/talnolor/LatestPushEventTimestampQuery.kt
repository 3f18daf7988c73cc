/*
 * Queries the largest push_event timestamp for one aboId and converts it to an Instant via the
 * DAO's converters, closing the statement even on failure.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import kotlinx.datetime.Instant

class LatestPushEventTimestampQuery(
    private val dao: PushAboDao,
    private val aboId: String
) : (SQLiteConnection) -> Instant? {
    override fun invoke(_connection: SQLiteConnection): Instant? {
        val statement = _connection.prepare("SELECT MAX(timestamp) FROM push_event WHERE aboId IS ?")
        try {
            statement.bindText(1, aboId)
            if (statement.step()) {
                val l = when {
                    // A NULL maximum, as when no rows match, reaches the converter as null.
                    statement.isNull(0) -> null
                    else -> statement.getLong(0)
                }
                return dao.converters.instantFromTimestamp(l)
            }
            return null
        } finally {
            statement.close()
        }
    }
}
