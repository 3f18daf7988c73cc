/*
 * Gives Room the hooks to create, drop, open and check the app database at schema version 1. The
 * database holds the single ShortcutCandidate table, keyed by systemId.
 */
package talnolor

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.talnolor.data.AppDatabase

/**
 * Creates and checks the table of the app database (schema version 1): `ShortcutCandidate`.
 */
class AppDatabaseOpenHelper(private val database: AppDatabase) : RoomOpenDelegate(1, IDENTITY, IDENTITY) {

    override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS leaves an existing table and its rows in place; payload and lastUsage are
        // the only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ShortcutCandidate` (`systemId` TEXT NOT NULL, `type` TEXT NOT NULL, " +
            "`key` TEXT NOT NULL, `payload` TEXT, `registered` INTEGER NOT NULL, `priority` INTEGER NOT NULL, " +
            "`lastUsage` INTEGER, PRIMARY KEY(`systemId`))")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ShortcutCandidate`")
    }

    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        // Starting the invalidation tracker on open lets observers of the database learn of
        // changes to the table.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) = Unit

    override fun onPostMigrate(connection: SQLiteConnection) = Unit

    /**
     * Only the set of column names is compared, so a changed type or nullability under the same
     * names still passes. A missing or extra column fails, with both sets in the message.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val found = TableInfo.read(connection, "ShortcutCandidate").columns.keys
        if (found != COLUMNS) {
            return ValidationResult(false, "ShortcutCandidate\n Expected: $COLUMNS\n Found: $found")
        }
        return ValidationResult(true, null)
    }

    companion object {
        /**
         * Used as both the current and the legacy identity hash.
         */
        private const val IDENTITY = "3f6b2d81c4e97a05b1d8e6c2f4a0973e"

        private val COLUMNS = setOf("systemId", "type", "key", "payload", "registered", "priority", "lastUsage")
    }
}
