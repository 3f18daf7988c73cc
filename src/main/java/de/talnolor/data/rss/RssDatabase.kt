package de.talnolor.data.rss

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import talnolor.RssDao

/**
 * The news database (`rss.db`): channels, their items and the push messages of subscribed channels.
 */
abstract class RssDatabase : RoomDatabase() {
    abstract fun rssDao(): RssDao

    /** When the event [eventId] was opened, or null while it is unseen. */
    fun getReadTime(eventId: String): Instant? = rssDao().getEventVisitTime(eventId)

    /** Whether there is at least one channel, updated as channels come and go. */
    fun hasChannels(): Flow<Boolean> = rssDao().observeAllChannels().map { it.isNotEmpty() }

    companion object {
        @Volatile
        private var instance: RssDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): RssDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, RssDatabase::class.java, "rss.db")
                .build().also { instance = it }
        }
    }
}
