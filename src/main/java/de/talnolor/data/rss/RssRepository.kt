package de.talnolor.data.rss

import android.content.Context
import android.util.Log
import androidx.room.coroutines.createFlow
import de.talnolor.app.MainConfig
import de.talnolor.net.UrlFactory
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import talnolor.RssChannelListQuery
import talnolor.RssChannelWithUnread
import talnolor.RssDao
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * The news: the channels of the server info with their items, kept in the [RssDatabase].
 * [update] takes over the channels that the server-info sync stored (`rss_channels.json`) and
 * loads their feeds; items keep their read state while their feed lists them.
 */
class RssRepository(val database: RssDatabase) {
    /** The news tables. */
    val store: RssDao = database.rssDao()

    /** The channels in list order, each with its number of unread items. */
    val channels: Flow<List<RssChannelWithUnread>> =
        createFlow(database, false, arrayOf("channel", "item"), RssChannelListQuery())

    /** The channel [id] with its items, null while there is no such channel. */
    fun getChannel(id: String): Flow<RssChannelEntry?> =
        store.observeAllChannels().combine(store.observeItemsByChannel(id)) { channels, items ->
            channels.firstOrNull { it.id == id }?.let { RssChannelEntry(it, RssFeed(items.toMutableList())) }
        }

    /** Marks the item read now. */
    suspend fun markAsRead(item: RssItem) {
        store.markItemAsRead(item.id, DateTimeUtils.getCurrentTimeMillis())
    }

    /**
     * Takes over the server info's channels and loads the feed of [channel], or of every channel
     * for null. A feed that cannot be loaded keeps its stored items.
     *
     * @return whether every feed was loaded
     */
    suspend fun update(context: Context, channel: RssChannel?): Boolean = withContext(Dispatchers.IO) {
        val channels = syncChannels(context)
        val toLoad = if (channel == null) channels else channels.filter { it.id == channel.id }
        toLoad.map { loadFeed(context, it) }.all { it }
    }

    /** Stores the server info's channels, keeping each one's subscription and icon, and drops the others with their items. */
    private fun syncChannels(context: Context): List<RssChannel> {
        val configured = readServerInfoChannels(context) ?: return store.getAllChannels()
        val stored = store.getAllChannels().associateBy { it.id }
        val channels = configured.map { channel ->
            val old = stored[channel.id]
            val icon = if (old?.icon?.url != null && old.icon.url == channel.icon?.url) old.icon else channel.icon
            channel.copy(pushId = old?.pushId ?: channel.pushId, hasSubscribed = old?.hasSubscribed ?: channel.hasSubscribed, icon = icon)
        }
        channels.forEach { store.insertChannel(it) }
        val ids = ArrayList(channels.map { it.id })
        store.deleteChannelsNotIn(ids)
        store.deleteItemsNotIn(ids)
        return channels
    }

    private fun readServerInfoChannels(context: Context): List<RssChannel>? {
        val file = File(context.filesDir, CHANNELS_FILE)
        if (!file.exists()) return null
        return try {
            JSON.decodeFromString(ChannelList.serializer(), file.readText()).channels
        } catch (e: Exception) {
            Log.e(TAG, "Unreadable $CHANNELS_FILE", e)
            null
        }
    }

    private suspend fun loadFeed(context: Context, channel: RssChannel): Boolean {
        val items = try {
            open(context, channel.url).getInputStream().use { RssParser(channel.id, channel.url).parse(it) }
        } catch (e: Exception) {
            Log.w(TAG, "Feed of ${channel.name} not loaded", e)
            return false
        }
        val stored = store.loadItemsForChannel(channel.id).associateBy { it.id }
        val merged = items.map { item ->
            val old = stored[item.id]
            val image = if (old?.image?.url != null && old.image.url == item.image?.url) old.image else item.image
            item.copy(readDate = old?.readDate, image = image)
        }
        store.insertItems(*merged.toTypedArray())
        val ids = merged.map { it.id }.toSet()
        store.deleteItems(*stored.values.filter { it.id !in ids }.toTypedArray())
        merged.filter { it.image?.url != null && it.image.data == null }.forEach { item ->
            downloadRssImage(context, item.image!!.url!!)?.let { store.updateItemImage(item.id, it) }
        }
        channel.icon?.url?.takeIf { channel.icon.data == null }?.let { url ->
            downloadRssImage(context, url)?.let { store.updateChannelIcon(channel.id, it) }
        }
        return true
    }

    /** The image's bytes, or null if it cannot be loaded. */
    private fun downloadRssImage(context: Context, url: String): ByteArray? = try {
        open(context, url).getInputStream().use { it.readBytes() }
    } catch (e: IOException) {
        Log.w(TAG, "Image $url not loaded", e)
        null
    }

    private fun open(context: Context, url: String): URLConnection = UrlFactory.openConnection(context, url).apply {
        connectTimeout = TIMEOUT_MS
        readTimeout = TIMEOUT_MS
    }

    /** The file of channels that the server-info sync writes (its RssChannelList). */
    @Serializable
    private class ChannelList(val channels: List<RssChannel>)

    companion object {
        private const val TAG = "RssRepository"
        const val CHANNELS_FILE = "rss_channels.json"
        private const val TIMEOUT_MS = 10_000
        private val JSON = Json { ignoreUnknownKeys = true }

        @JvmStatic
        val instance: RssRepository by lazy {
            RssRepository(RssDatabase.getInstance(MainConfig.instance.context))
        }

        /** [repository]'s load of the image at [url], run on the IO dispatcher: its bytes, or null if it cannot be loaded. */
        @JvmStatic
        suspend fun downloadRssImage(repository: RssRepository, context: Context, url: String): ByteArray? =
            withContext(Dispatchers.IO) { repository.downloadRssImage(context, url) }
    }
}
