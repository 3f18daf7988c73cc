/*
 * Declares the reads and writes on news channels, their items and alert events. The suspend
 * members must be called from a coroutine, while the plain ones answer on the caller's thread. The
 * Flow and LiveData members hand their rows to observers instead of returning them once.
 */
package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssEvent
import de.talnolor.data.rss.RssItem
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * Access to the news database: the tables `channel`, `item` and `event` (see [RssDaoImpl]).
 */
interface RssDao {
    fun insertChannel(channel: RssChannel): Long

    fun insertItems(vararg item: RssItem)

    /**
     * Takes an array as one argument. The vararg inserts and deletes take items one by one, or an
     * array spread with *.
     */
    suspend fun insertEvents(events: Array<RssEvent>)

    fun deleteItems(vararg itemsToDelete: RssItem)

    fun observeItem(itemId: String): Flow<RssItem?>

    suspend fun deleteItemsByChannel(channelId: String)

    suspend fun deleteAllEvents()

    /** The channel's items, newest first. */
    suspend fun loadItemsForChannel(channelId: String): List<RssItem>

    fun deleteItemsNotIn(channelIdToKeep: ArrayList<String>)

    suspend fun deleteEventByPushId(pushId: String)

    suspend fun deleteEventsByChannel(channelId: String): Int

    suspend fun deleteExpiredEvents(): Int

    fun hasAnyEvent(): Boolean

    /** Whether an alert of the subscription [pushId] is stored. */
    fun check(pushId: String): Boolean

    fun hasAnyChannel(): Boolean

    fun getAllChannels(): List<RssChannel>

    fun getEventVisitTime(eventId: String): Instant?

    fun getMessageByPushId(pushId: String): String?

    suspend fun updateEventMessage(pushId: String, message: String)

    /**
     * A null icon is accepted here, and so is a null image in updateItemImage.
     */
    fun updateChannelIcon(channelId: String, icon: ByteArray?)

    fun updateItemImage(itemId: String, icon: ByteArray?)

    suspend fun markItemAsRead(itemId: String, readDate: Long)

    suspend fun updateReadDate(itemId: String, readDate: Long)

    suspend fun deleteAllChannels()

    fun deleteChannelsNotIn(idsToKeep: ArrayList<String>)

    fun observeAllChannels(): Flow<List<RssChannel>>

    fun observeItemsAndChannels(): LiveData<List<RssItem>>

    fun observeAllItems(): Flow<List<RssItem>>

    fun observeAllEvents(): Flow<List<RssEvent>>

    fun observeItemsByChannel(channelId: String): Flow<List<RssItem>>

    /**
     * Each entry pairs a channel, as its key, with the list of that channel's items, as its value.
     */
    fun observeAllChannelsAndItems(): LiveData<List<MutableMap.MutableEntry<RssChannel, List<RssItem>>>>
}
