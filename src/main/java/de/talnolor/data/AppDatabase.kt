package de.talnolor.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import talnolor.ShortcutCandidateDao

/**
 * The app's Room database: the launcher shortcut candidates.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getShortcutDao(): ShortcutCandidateDao

    override fun clearAllTables() {
        performClear(false, "ShortcutCandidate")
    }

    /** Starts tracking changes to the tables on a newly opened connection. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /** The one database of the process, opened on the application context. */
        fun getInstance(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "haf-app-database")
                .build()
                .also { INSTANCE = it }
        }
    }
}
