/*
 * Holds the hand-written schema migrations that the database builder chains in order when it
 * upgrades, 1→2, 2→3 and 3→4. Two of them shift stored day-based columns by the number of days
 * since the Unix epoch, and the middle one drops region_abo. Room runs each step only when it
 * upgrades from that exact version.
 */
package de.talnolor.data.push

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("MemberVisibilityCanBePrivate")
object PushMigrations {
    /**
     * The value counts whole days since the epoch, in UTC, by integer division: 172_800_000 ms
     * gives 2. It is computed once per process, so when a single upgrade runs 1→2 and then 3→4,
     * both steps use the same offset.
     */
    private val daysOffset by lazy { (System.currentTimeMillis() / (1000 * 60 * 60 * 24)).toInt() }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Any failure, such as a missing table or column, is swallowed. The version still
            // advances, and the columns may be only partly shifted.
            try {
                db.execSQL("UPDATE connection_abo SET endDate = endDate + $daysOffset")
                db.execSQL("UPDATE interval_abo SET endDate = endDate + $daysOffset")
                // This adds the offset back only to endDate and the journey times. pauseLimit and
                // push_event keep the values that 1→2 subtracted.
                db.execSQL("UPDATE journey_abo SET endDate = endDate + $daysOffset, journeyDepartureTime = journeyDepartureTime + $daysOffset, journeyArrivalTime = journeyArrivalTime + $daysOffset")
            } catch (ex: Throwable) {
                // Ignored
            }
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // There is no try here, so an error such as the table being absent makes the whole
            // upgrade fail.
            db.execSQL("DROP TABLE region_abo")
        }
    }

    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("UPDATE connection_abo SET endDate = endDate - $daysOffset, pauseLimit = pauseLimit - $daysOffset")
                db.execSQL("UPDATE interval_abo SET endDate = endDate - $daysOffset, pauseLimit = pauseLimit - $daysOffset")
                db.execSQL("UPDATE journey_abo SET endDate = endDate - $daysOffset, pauseLimit = pauseLimit - $daysOffset, journeyDepartureTime = journeyDepartureTime - $daysOffset, journeyArrivalTime = journeyArrivalTime - $daysOffset")
                // region_abo still exists at version 1, so it is updated here before 2→3 drops it.
                db.execSQL("UPDATE region_abo SET endDate = endDate - $daysOffset, pauseLimit = pauseLimit - $daysOffset")
                db.execSQL("UPDATE push_event SET received = received - $daysOffset, timestamp = timestamp - $daysOffset")
            } catch (ex: Throwable) {
                // Ignored
            }
        }
    }
}
