/*
 * Stores a channel id list in one interval_abo row, using a prepared statement that use closes
 * afterwards.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection

class IntervalAboChannelUpdater(val channelIds: List<String>?, val intervalAboId: String?) :
    Function1<DatabaseConnection, Unit> {
    override fun invoke(databaseConnection: DatabaseConnection) {
        databaseConnection.prepare("UPDATE interval_abo SET subscribedChannelIds = ? WHERE id is ?")
            .use { statement ->
                val channelIdsText = AboStringConverter.stringListToString(channelIds)
                // A null converted list or a null id is bound as SQL NULL. The is operator in the
                // WHERE clause then still matches a row whose id is NULL, where = would not.
                if (channelIdsText == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, channelIdsText)
                }
                if (intervalAboId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, intervalAboId)
                }
                statement.step()
            }
    }
}
