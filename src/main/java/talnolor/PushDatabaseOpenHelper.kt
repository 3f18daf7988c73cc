/*
 * Creates, drops and checks the four tables of the push database for Room. TABLES maps each table
 * name to its CREATE statement in insertion order; createAllTables runs those statements and
 * dropAllTables drops the same names. onValidateSchema reads each table's columns from the
 * connection and compares them with COLUMNS, failing on the first table that differs. onOpen hands
 * the connection to the database's invalidation tracker, and the other hooks do nothing.
 */
package talnolor

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.talnolor.data.push.PushDatabase_Impl

/**
 * Creates and checks the tables of the push database (schema version 4): the abo tables
 * `connection_abo`, `interval_abo` and `journey_abo`, and `push_event`.
 */
class PushDatabaseOpenHelper(private val database: PushDatabase_Impl) : RoomOpenDelegate(4, IDENTITY, IDENTITY) {

    override fun createAllTables(connection: SQLiteConnection) {
        // Each statement says IF NOT EXISTS, so a table that already exists is left as it is.
        TABLES.values.forEach { connection.execSQL(it) }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // The names come from the keys of TABLES, so a table added there is dropped here too; IF
        // EXISTS makes a missing table harmless.
        TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) = Unit

    override fun onPostMigrate(connection: SQLiteConnection) = Unit

    /** Each table must have the columns of its abo kind. */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for ((table, columns) in COLUMNS) {
            val found = TableInfo.read(connection, table).columns.keys
            // Only column names are compared, as sets, not their types, nullness or keys. For
            // example, a journey_abo without journeyArrivalTime yields 16 names against the 17
            // expected, and validation fails.
            if (found != columns) {
                return ValidationResult(false, "$table\n Expected: $columns\n Found: $found")
            }
        }
        // Reached only when every table in COLUMNS matched.
        return ValidationResult(true, null)
    }

    companion object {
        private const val IDENTITY = "8c1e4f7a2b9d40c6a5e3f1d07b6c2a94"

        private val ABO_COLUMNS = setOf("id", "status", "selectedWeekdays", "partDescription", "monitorFlags", "endDate",
            "subscribedChannelIds", "noSound", "pauseLimit", "notifyDepartureWithoutRTMin", "notifyLeadTime", "notifyInitialDelay")

        private val TABLES = linkedMapOf(
            "connection_abo" to "CREATE TABLE IF NOT EXISTS `connection_abo` (`connection` TEXT NOT NULL, `reqParams` TEXT NOT NULL, " +
                "`checksum` TEXT, `checksumAnyDay` TEXT, `isNavigationAbo` INTEGER NOT NULL, ${PushDao_Impl.ABO_COLUMNS})",
            "interval_abo" to "CREATE TABLE IF NOT EXISTS `interval_abo` (`reqParams` TEXT NOT NULL, ${PushDao_Impl.ABO_COLUMNS})",
            "journey_abo" to "CREATE TABLE IF NOT EXISTS `journey_abo` (`journey` TEXT NOT NULL, `journeyDepartureLocation` TEXT, " +
                "`journeyArrivalLocation` TEXT, `journeyDepartureTime` INTEGER, `journeyArrivalTime` INTEGER, ${PushDao_Impl.ABO_COLUMNS})",
            "push_event" to "CREATE TABLE IF NOT EXISTS `push_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`aboId` TEXT NOT NULL, `received` INTEGER NOT NULL, `message` TEXT NOT NULL, `timestamp` INTEGER)",
        )

        /**
         * interval_abo expects the 12 shared names plus reqParams, 13 in all.
         */
        private val COLUMNS = mapOf(
            "connection_abo" to ABO_COLUMNS + setOf("connection", "reqParams", "checksum", "checksumAnyDay", "isNavigationAbo"),
            "interval_abo" to ABO_COLUMNS + "reqParams",
            "journey_abo" to ABO_COLUMNS + setOf("journey", "journeyDepartureLocation", "journeyArrivalLocation",
                "journeyDepartureTime", "journeyArrivalTime"),
            "push_event" to setOf("id", "aboId", "received", "message", "timestamp"),
        )
    }
}
