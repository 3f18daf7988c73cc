package talnolor

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/*
 * The queries of [AboDeleteAction] on the push database: a connection abo is deleted, and the
 * push events kept for its id go only once no interval abo ("station trigger") and no journey abo
 * ("trip trigger") uses that id any more.
 */

/** Deletes the connection abo with the given [id]. */
class DeleteAboQuery(private val id: String) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("DELETE FROM connection_abo WHERE id = ?")
        try {
            statement.bindText(1, id)
            statement.step()
        } finally {
            statement.close()
        }
    }
}

/** Counts the interval abos with the given [id], at most [limit] of them. */
class StationTriggerCountQuery(private val limit: Int, private val id: String) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int =
        countRows(connection, "SELECT COUNT(*) FROM (SELECT id FROM interval_abo WHERE id = ? LIMIT ?)", id, limit)
}

/** Counts the journey abos with the given [id], at most [limit] of them. */
class TripTriggerCountQuery(private val limit: Int, private val id: String) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int =
        countRows(connection, "SELECT COUNT(*) FROM (SELECT id FROM journey_abo WHERE id = ? LIMIT ?)", id, limit)
}

/**
 * Deletes the push events of the abo [aboId] except the [keepLatest] newest ones (0 deletes them
 * all), and returns how many rows went.
 */
class DeleteTalnolorDataQuery(private val aboId: String, private val keepLatest: Int) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        val statement = connection.prepare(
            "DELETE FROM push_event WHERE aboId = ? AND id NOT IN " +
                "(SELECT id FROM push_event WHERE aboId = ? ORDER BY received DESC LIMIT ?)"
        )
        try {
            statement.bindText(1, aboId)
            statement.bindText(2, aboId)
            statement.bindLong(3, keepLatest.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return getTotalChangedRows(connection)
    }
}

private fun countRows(connection: SQLiteConnection, sql: String, id: String, limit: Int): Int {
    val statement = connection.prepare(sql)
    try {
        statement.bindText(1, id)
        statement.bindLong(2, limit.toLong())
        return if (statement.step()) statement.getLong(0).toInt() else 0
    } finally {
        statement.close()
    }
}
