/*
 * Deletes every row of the journey_abo table through the given database connection when invoked.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection

class JourneyAboClearer : (DatabaseConnection) -> Unit {
    override fun invoke(it: DatabaseConnection) {
        it.prepare("DELETE FROM journey_abo").use { it.step() }
    }
}
