/*
 * Opens tracking.db once per process: getInstance builds it on first use, and every later call
 * gets the same instance.
 */
package de.talnolor.data.tracking

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The database of the debug tracker's log (`tracking.db`).
 */
abstract class TrackingDatabase : RoomDatabase() {
    abstract fun trackingEventDao(): TrackingDao

    companion object {
        @Volatile
        private var instance: TrackingDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): TrackingDatabase = instance ?: synchronized(this) {
            // The second check under the lock keeps two racing threads from building two
            // databases.
            instance ?: Room.databaseBuilder(context.applicationContext, TrackingDatabase::class.java, "tracking.db")
                .build().also { instance = it }
        }
    }
}
