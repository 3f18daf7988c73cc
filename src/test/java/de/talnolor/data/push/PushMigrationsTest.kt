/*
 * Builds a version-1 database in memory with only the columns the upgrades touch, puts one row in
 * each table, then runs the three migrations in order on that one open connection and reads every
 * row back as numbers. The check right after MIGRATION_1_2 fixes the size of the shift it applies
 * (minus today's day number), so the final checks show which columns 3→4 turns back and which keep
 * it. Each test gets a fresh database from openVersion1, and the test closes it at the end.
 */
package de.talnolor.data.push

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The push database's upgrades from version 1 to 4: version 2 counted the abos' days from the day
 * of the upgrade and version 4 from the epoch again, so dates come through 1 to 4 unchanged, while
 * the pause limits and the events' times keep the shift of version 2; version 3 drops the region
 * abos.
 */
@RunWith(RobolectricTestRunner::class)
class PushMigrationsTest {

    @Test
    fun anUpgradeFromOneToFourKeepsTheDatesAndDropsTheRegionAbos() {
        val db = openVersion1()
        db.execSQL("INSERT INTO connection_abo VALUES (20500, 20400)")
        db.execSQL("INSERT INTO interval_abo VALUES (20501, 20401)")
        db.execSQL("INSERT INTO journey_abo VALUES (20502, 20402, 20410, 20411)")
        db.execSQL("INSERT INTO region_abo VALUES (20503, 20403)")
        db.execSQL("INSERT INTO push_event VALUES (20404, 20405)")
        // Whole days since the epoch in UTC, the unit the day columns are compared in; e.g. an
        // endDate of 20500 reads 20500 - today after 1→2.
        val today = (System.currentTimeMillis() / (1000 * 60 * 60 * 24)).toInt()

        // The migrations are called straight on the open database, so nothing checks or sets the
        // version between the steps, and each one must work on the bare tables built in
        // openVersion1.
        PushMigrations.MIGRATION_1_2.migrate(db)
        assertEquals(listOf(20500L - today, 20400L - today), row(db, "SELECT endDate, pauseLimit FROM connection_abo"))
        PushMigrations.MIGRATION_2_3.migrate(db)
        // 2→3 and 3→4 run back to back with no check between them, so only their combined effect
        // is asserted.
        PushMigrations.MIGRATION_3_4.migrate(db)

        // endDate is back at 20500 while pauseLimit stays at 20400 - today, so 3→4 adds today back
        // to the end dates only.
        assertEquals(listOf(20500L, 20400L - today), row(db, "SELECT endDate, pauseLimit FROM connection_abo"))
        assertEquals(listOf(20501L, 20401L - today), row(db, "SELECT endDate, pauseLimit FROM interval_abo"))
        assertEquals(listOf(20502L, 20402L - today, 20410L, 20411L),
            row(db, "SELECT endDate, pauseLimit, journeyDepartureTime, journeyArrivalTime FROM journey_abo"))
        // Both event times keep the 1→2 shift, since no later migration changes them.
        assertEquals(listOf(20404L - today, 20405L - today), row(db, "SELECT received, timestamp FROM push_event"))
        // moveToFirst returns false on an empty result, so this holds only when sqlite_master has
        // no table of that name left.
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'region_abo'").use { assertFalse(it.moveToFirst()) }
        db.close()
    }

    /** A database with the columns of version 1 that the upgrades change. */
    private fun openVersion1(): SupportSQLiteDatabase {
        // A null name makes the framework helper open an in-memory database, so each test starts
        // empty and leaves no file behind.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    // Runs on the first open and creates one plain INTEGER column per value the
                    // migrations read or rewrite.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE connection_abo (endDate INTEGER, pauseLimit INTEGER)")
                        db.execSQL("CREATE TABLE interval_abo (endDate INTEGER, pauseLimit INTEGER)")
                        db.execSQL("CREATE TABLE journey_abo (endDate INTEGER, pauseLimit INTEGER, journeyDepartureTime INTEGER, journeyArrivalTime INTEGER)")
                        db.execSQL("CREATE TABLE region_abo (endDate INTEGER, pauseLimit INTEGER)")
                        db.execSQL("CREATE TABLE push_event (received INTEGER, timestamp INTEGER)")
                    }

                    // Never reached: the helper is built at version 1 and opened once.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        )
        // Getting writableDatabase opens the database, which runs onCreate before the test inserts
        // rows.
        return helper.writableDatabase
    }

    /**
     * Reads the first row only, every column as a long in SELECT order, so the expected lists must
     * follow that column order.
     */
    private fun row(db: SupportSQLiteDatabase, sql: String): List<Long> = db.query(sql).use { cursor ->
        cursor.moveToFirst()
        (0 until cursor.columnCount).map { cursor.getLong(it) }
    }
}
