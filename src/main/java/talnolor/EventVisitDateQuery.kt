/*
 * Runs a single-row SQLite query for an event's visitDate by id and turns the stored long into an
 * Instant through the DAO's converter.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import kotlinx.datetime.Instant

/**
 * Loads the visit date of the given event.
 */
internal class EventVisitDateQuery(private val eventId: String, private val converter: RssDaoImpl) : Function1<SQLiteConnection, Instant?> {
    override fun invoke(connection: SQLiteConnection): Instant? {
        val statement = connection.prepare("SELECT visitDate FROM event WHERE id = ? LIMIT 1")
        try {
            statement.bindText(1, eventId)

            // When no row matches the id, the result is null.
            return if (statement.step()) {
                // A SQL NULL is passed on to the converter as null.
                converter.instantConverter.instantFromTimestamp(if (statement.isNull(0)) null else statement.getLong(0))
            } else null
        } finally {
            // This runs on both return and exception, so the statement is never left open.
            statement.close()
        }
    }
}
