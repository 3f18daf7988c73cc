/*
 * Stores the serialized channel id list in subscribedChannelIds of the connection_abo row with the
 * given id. A null serialization is bound as NULL.
 */
package talnolor

import androidx.sqlite.SQLiteConnection

class SubscribedChannelsUpdater(private val channelIds: List<String>, private val aboId: String?) : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
        _connection.prepare(
            "UPDATE connection_abo SET subscribedChannelIds = ? WHERE id is ?"
        ).use {
            AboStringConverter.stringListToString(channelIds).also { channelIds ->
                channelIds?.let { _channelIds ->
                    it.bindText(1, _channelIds)
                } ?: it.bindNull(1)
            }
            // WHERE id IS ? lets a null aboId match rows whose id is NULL, which = would never
            // match.
            aboId?.let { _aboId ->
                it.bindText(2, _aboId)
            } ?: it.bindNull(2)
            it.step()
        }
    }
}
