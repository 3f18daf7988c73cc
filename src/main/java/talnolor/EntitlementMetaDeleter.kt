/*
 * Deletes the entitlementMeta rows whose id matches, run as a function against a SQLite
 * connection.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement

class EntitlementMetaDeleter(private val id: String) : (DatabaseConnection) -> Unit {
    override fun invoke(_connection: DatabaseConnection) {
        val _stmt: DatabaseStatement = _connection.prepare("DELETE FROM entitlementMeta WHERE id = ?")
        try {
            // Bind indexes are 1-based.
            _stmt.bindText(1, id)
            _stmt.step()
        } finally {
            // Closing in finally releases the statement even when bind or step throws.
            _stmt.close()
        }
    }
}
