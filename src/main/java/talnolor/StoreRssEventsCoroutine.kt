/*
 * Emits one RssEvent per stored entry of the channel's push id, in index order. For each index it
 * reads the title and hashes it with MD5 to form the event id. It also converts the entry's millis
 * to an Instant and looks up the read time by that hash.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssEvent
import de.talnolor.data.rss.RssRepository
import de.talnolor.utils.EncryptionUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

class StoreRssEventsCoroutine(
    val storage: KeyValueStore,
    val channel: RssChannel,
    val repository: RssRepository
) : suspend (FlowCollector<RssEvent>) -> Unit {
    override suspend fun invoke(scope: FlowCollector<RssEvent>) {
        // The entry count comes from indexOf; a result of zero or below means no events are
        // emitted.
        val size = storage.indexOf(channel.pushId)
        for (i in 0 until size) {
            val pushIdValue = channel.pushId
            val channelId = channel.id
            val eventTitle = storage.getText(i, pushIdValue)
            // Equal titles give the same hash, so they share one read time. A null hash makes the
            // !! throw.
            val hashId = EncryptionUtils.md5(eventTitle)!!
            val validDate = Instant.fromEpochMilliseconds(storage.getEntry(i, pushIdValue).millis)
            val isRead = repository.database.getReadTime(hashId)
            val it = RssEvent(
                hashId,
                eventTitle,
                validDate,
                isRead,
                pushIdValue,
                channelId
            )

            // emit suspends until the collector accepts the event, so the next entry is read only
            // after that.
            scope.emit(it)
        }
    }
}
