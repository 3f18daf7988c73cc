/*
 * Provides one shared Room database for push subscriptions and their events. It is built on the
 * first call to getDatabase, with the PushDatabaseConfig type converter and the three manual
 * migrations attached. Callers reach the tables through getDao on that single instance.
 */
package de.talnolor.data.push

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import talnolor.PushDao
import talnolor.PushDatabaseConfig

abstract class PushDatabase : RoomDatabase() {

    companion object {
        // Volatile to ensure a singleton database, instance writes to be visible to other threads
        @Volatile
        private var INSTANCE: PushDatabase? = null

        fun getDatabase(context: Context): PushDatabase {
            return INSTANCE ?: synchronized(this) {
                // A second check inside the lock keeps two threads that both saw null from
                // building two databases, because only the first one to enter assigns INSTANCE.
                INSTANCE?.let { return it }
                // The application context is used so the cached database does not hold on to a
                // short-lived context such as an activity.
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    PushDatabase::class.java,
                    "haf-push-database"
                )
                    .addTypeConverter(PushDatabaseConfig())
                    .addMigrations(PushMigrations.MIGRATION_1_2)
                    .addMigrations(PushMigrations.MIGRATION_2_3)
                    .addMigrations(PushMigrations.MIGRATION_3_4)
                    .build()
                INSTANCE = db
                db
            }
        }
    }

    abstract fun getDao(): PushDao
}
