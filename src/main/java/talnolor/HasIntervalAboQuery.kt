/*
 * Tells whether table interval_abo has any row, given an open SQLite connection.
 */
package talnolor

import androidx.sqlite.SQLiteConnection

class HasIntervalAboQuery : Function1<SQLiteConnection, Boolean> {
    override fun invoke(p1: SQLiteConnection): Boolean {
        val statement = p1.prepare("SELECT EXISTS(SELECT id FROM interval_abo " +
            "LIMIT 1)")
        return try {
            // EXISTS returns one row holding 1 or 0.
            statement.step() && statement.getLong(0).toInt() != 0
        } finally {
            statement.close()
        }
    }
}
