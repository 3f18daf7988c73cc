/*
 * Room open delegate for schema version 2 of a database with one KeyValuePair table.
 * createAllTables creates that table plus Room's master table and stores the identity hash.
 * onValidateSchema compares the expected table description with the one read from the connection.
 * onOpen hands off to the database implementation, and onCreate to Room's FTS trigger cleanup. The
 * hash written in createAllTables is the same string as the first one passed to the constructor.
 */
package talnolor

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.talnolor.app.dataflow.objectcache.KeyValueDatabase_Impl

// ANON CLASS: anonymous Migration class
class KeyValueDatabaseMigration(private val db: KeyValueDatabase_Impl) :
    RoomOpenDelegate(2, "2ffae27a059da3d14efd6d690987b05c", "d1443215c4b62fbca12e0625b833cd23") {

    override fun createAllTables(connection: SQLiteConnection) {
        // The primary key is (key, chunkIndex), so one key can span several rows, each carrying
        // its chunk position and the totalChunks count; scope and value are required text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `KeyValuePair` (`key` TEXT NOT NULL, `scope` TEXT NOT NULL, `value` TEXT NOT NULL, `chunkIndex` INTEGER NOT NULL, `totalChunks` INTEGER NOT NULL, PRIMARY KEY(`key`, `chunkIndex`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single master row, overwriting any earlier
        // hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ffae27a059da3d14efd6d690987b05c')")
    }

    /**
     * Only KeyValuePair is dropped; room_master_table is left in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `KeyValuePair`")
    }

    override fun onPreMigrate(connection: SQLiteConnection) { }

    override fun onOpen(connection: SQLiteConnection) {
        this.db.internalOnOpen(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) { }

    override fun onCreate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Builds the expected description column by column and compares it with TableInfo.read; the
     * expected table has no foreign keys or indices, so a table that has any would not match.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsMap = LinkedHashMap<String, TableInfo.Column>()
        // primaryKeyPosition is the position in the primary key: key is 1, chunkIndex 2, others 0.
        val column = TableInfo.Column(name = "key", primaryKeyPosition = 1, createdFrom = 1, type = "TEXT", defaultValue = null, notNull = true)
        columnsMap["key"] = column
        columnsMap["scope"] = TableInfo.Column(name = "scope", primaryKeyPosition = 0, createdFrom = 1, type = "TEXT", defaultValue = null, notNull = true)
        columnsMap["value"] = TableInfo.Column(name = "value", primaryKeyPosition = 0, createdFrom = 1, type = "TEXT", defaultValue = null, notNull = true)
        columnsMap["chunkIndex"] = TableInfo.Column(name = "chunkIndex", primaryKeyPosition = 2, createdFrom = 1, type = "INTEGER", defaultValue = null, notNull = true)
        columnsMap["totalChunks"] = TableInfo.Column(name = "totalChunks", primaryKeyPosition = 0, createdFrom = 1, type = "INTEGER", defaultValue = null, notNull = true)
        val foreignKeysSet = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesSet = LinkedHashSet<TableInfo.Index>()
        val infoKeyValuePair = TableInfo("KeyValuePair", columnsMap, foreignKeysSet, indicesSet)
        val existingKeyValuePair = TableInfo.read(connection, "KeyValuePair")
        if (infoKeyValuePair == existingKeyValuePair) {
            return RoomOpenDelegate.ValidationResult(true, null)
        } else {
            val expected = infoKeyValuePair.toString()
            val found = existingKeyValuePair.toString()
            // The failure message names the entity class and shows both descriptions, expected
            // first.
            return RoomOpenDelegate.ValidationResult(false, "KeyValuePair(de.talnolor.app.dataflow.objectcache.KeyValuePair).\n Expected:\n" + expected + "\n Found:\n" + found)
        }
    }
}
