/*
 * Deletes one subscription by id inside a blocking database call, then removes its associated data
 * only when no station or trip trigger still refers to that id.
 */
package talnolor

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

class AboDeleteAction(
    val repository: PushAboDao,
    val aboId: String
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(tx: SQLiteConnection) {
        val dbId = aboId
        val dbTx = repository.database
        performBlocking(dbTx, false, true, DeleteAboQuery(dbId))

        // The counts run in order; a nonzero station count skips both the trip count and the data
        // cleanup.
        val countTrigger = (performBlocking(dbTx, false, true, StationTriggerCountQuery(0x1, dbId)) as Number).toInt()
        if (countTrigger == 0) {

            val countTalnolorTrigger = (performBlocking(dbTx, false, true, TripTriggerCountQuery(0x1, dbId)) as Number).toInt()
            if (countTalnolorTrigger == 0) {

                (performBlocking(dbTx, false, true, DeleteTalnolorDataQuery(dbId, 0)) as Number).toInt()
            }
        }
    }
}
