/*
 * Implements TrackingDatabase for Room. The open delegate creates tracking_event on first open,
 * starts change tracking on each open, and checks that the table on disk has the expected columns.
 * The DAO is made once, on first request, and both the invalidation tracker and clearAllTables
 * cover the one table.
 */
package de.talnolor.data.tracking

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The Room implementation of [TrackingDatabase] (schema version 1, one table).
 */
class TrackingDatabase_Impl : TrackingDatabase() {
    private val dao: TrackingDao by lazy { TrackingDao(this) }

    override fun trackingEventDao(): TrackingDao = dao

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "tracking_event")

    override fun clearAllTables() {
        performClear(false, "tracking_event")
    }

    /**
     * Schema version 1. The same identity string is passed as both the current and the legacy
     * hash.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY, IDENTITY) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL(CREATE_TABLE)
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `tracking_event`")
        }

        override fun onCreate(connection: SQLiteConnection) = Unit

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) = Unit

        override fun onPostMigrate(connection: SQLiteConnection) = Unit

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            // Every column is expected to be NOT NULL. Only id has a primary key position (1), and
            // no foreign keys or indices are expected.
            val expected = TableInfo(
                "tracking_event",
                mapOf(
                    "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                    "trackingKey" to TableInfo.Column("trackingKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "parameter" to TableInfo.Column("parameter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "timestamp" to TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                ),
                emptySet(),
                emptySet(),
            )
            val existing = TableInfo.read(connection, "tracking_event")
            // Any difference in name, type, nullability or key position fails validation, and the
            // message shows both table descriptions.
            return if (expected == existing) ValidationResult(true, null)
            else ValidationResult(false, "tracking_event\n Expected:\n$expected\n Found:\n$existing")
        }
    }

    companion object {
        private const val IDENTITY = "6c1f0a8e2d4b4b7e9f3a5c2d1e0b9a87"
        /**
         * This statement has to agree with the expected TableInfo in onValidateSchema, or a
         * freshly created table fails validation.
         */
        private const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `tracking_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`trackingKey` TEXT NOT NULL, `parameter` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)"
    }
}
