package talnolor

import androidx.sqlite.SQLiteConnection

/** Checks whether connection_abo holds a row with the given [id]. */
class ConnectionAboExistsQuery(private val id: String) : (SQLiteConnection) -> Boolean {
    override fun invoke(connection: SQLiteConnection) =
        aboExists(connection, "SELECT EXISTS(SELECT id FROM connection_abo WHERE id IS ? LIMIT 1)", id)
}

/** Checks whether journey_abo holds a row with the given [id]. */
class AboExistsQuery(private val id: String) : (SQLiteConnection) -> Boolean {
    override fun invoke(connection: SQLiteConnection) =
        aboExists(connection, "SELECT EXISTS(SELECT id FROM journey_abo WHERE id IS ? LIMIT 1)", id)
}

private fun aboExists(connection: SQLiteConnection, sql: String, id: String): Boolean {
    val statement = connection.prepare(sql)
    try {
        statement.bindText(1, id)
        return statement.step() && statement.getLong(0) != 0L
    } finally {
        statement.close()
    }
}
