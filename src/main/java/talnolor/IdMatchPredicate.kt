/*
 * Reports whether any of three existence queries for modId matches. It runs
 * ConnectionAboExistsQuery, IntervalAboExistsQuery and AboExistsQuery on db.database in that
 * order, and || stops at the first true.
 */
package talnolor

import androidx.room.util.performBlocking as runQuery
import androidx.sqlite.SQLiteConnection as DatabaseConnection

internal class IdMatchPredicate(private val db: PushAboDao, private val modId: String) :
                                (DatabaseConnection) -> Boolean {
    override fun invoke(connection: DatabaseConnection): Boolean {
        return db.database.let {
            runQuery(it, true, false, ConnectionAboExistsQuery(modId)) ||
            runQuery(it, true, false, IntervalAboExistsQuery(modId)) ||
            runQuery(it, true, false, AboExistsQuery(modId))
        }
    }

}
