package de.talnolor.data.ticketing

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import talnolor.EntitlementDao
import talnolor.EntitlementMetaDao

/** The Room database of bought entitlements: the tables entitlementMeta and entitlementContent. */
abstract class EntitlementsDatabase : RoomDatabase() {

    abstract fun entitlementDao(): EntitlementDao

    abstract fun entitlementMetaDao(): EntitlementMetaDao

    /** Starts tracking changes to the tables on a newly opened connection. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    companion object {
        @Volatile
        private var instance: EntitlementsDatabase? = null

        /** The one database of the process, opened on the application context. */
        fun getInstance(context: Context): EntitlementsDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, EntitlementsDatabase::class.java, "entitlements.db")
                .build()
                .also { instance = it }
        }
    }
}
