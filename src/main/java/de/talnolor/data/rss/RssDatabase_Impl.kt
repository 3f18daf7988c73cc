/*
 * Creates, drops and checks the news database's tables. TABLES maps each table name to its CREATE
 * statement, and its keys drive the invalidation tracker, clearing and dropping. The open delegate
 * creates the tables from TABLES and starts the invalidation tracker on every open, so observers
 * of these tables learn of changes. The schema check compares each table's real column names with
 * COLUMNS, so the two maps must stay in step.
 */
package de.talnolor.data.rss

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import talnolor.RssDao
import talnolor.RssDaoImpl

/**
 * The Room implementation of [RssDatabase] (schema version 1): the tables `channel`, `item` and
 * `event`, whose images are kept in the columns `image_url`, `image_externalUrl` and `image_data`.
 */
class RssDatabase_Impl : RssDatabase() {
    /**
     * Built on first use, then shared by every rssDao call.
     */
    private val dao: RssDao by lazy { RssDaoImpl(this) }

    override fun rssDao(): RssDao = dao

    /**
     * Every table in TABLES is watched; the two empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        // The false tells the clear that no foreign keys need handling; the CREATE statements
        // declare none.
        performClear(false, *TABLES.keys.toTypedArray())
    }

    /**
     * Schema version 1, with IDENTITY passed as both the identity hash and its legacy form.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY, IDENTITY) {
        override fun createAllTables(connection: SQLiteConnection) {
            // Runs in insertion order (channel, item, event), and IF NOT EXISTS makes a rerun
            // harmless.
            TABLES.values.forEach { connection.execSQL(it) }
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        override fun onCreate(connection: SQLiteConnection) = Unit

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) = Unit

        override fun onPostMigrate(connection: SQLiteConnection) = Unit

        /** Each table must have the columns of its entity. */
        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            // Sets are compared, so column order does not matter, but an extra column fails too.
            // For example, an item table without readDate gives 10 names against 11, and the check
            // fails naming item.
            for ((table, columns) in COLUMNS) {
                val found = TableInfo.read(connection, table).columns.keys
                if (found != columns) {
                    return ValidationResult(false, "$table\n Expected: $columns\n Found: $found")
                }
            }
            return ValidationResult(true, null)
        }
    }

    companion object {
        private const val IDENTITY = "3f9b7d21c64e4a0f8e5b12a7d9c0e6f4"

        private val TABLES = linkedMapOf(
            "channel" to "CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, " +
                "`link` TEXT, `subscribable` INTEGER NOT NULL, `automaticDisplay` INTEGER NOT NULL, `description` TEXT, " +
                "`publishDate` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `pushId` TEXT NOT NULL, `hasSubscribed` INTEGER NOT NULL, " +
                "`image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))",
            "item" to "CREATE TABLE IF NOT EXISTS `item` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                "`link` TEXT NOT NULL, `description` TEXT NOT NULL, `publishDate` INTEGER NOT NULL, `category` TEXT NOT NULL, " +
                "`readDate` INTEGER, `image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))",
            "event" to "CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL, " +
                "`visitDate` INTEGER, `pushId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )

        /**
         * Must list exactly the columns created in TABLES, or every open fails validation.
         */
        private val COLUMNS = mapOf(
            "channel" to setOf("id", "name", "url", "link", "subscribable", "automaticDisplay", "description", "publishDate",
                "listPosition", "pushId", "hasSubscribed", "image_url", "image_externalUrl", "image_data"),
            "item" to setOf("id", "channelId", "title", "link", "description", "publishDate", "category", "readDate",
                "image_url", "image_externalUrl", "image_data"),
            "event" to setOf("id", "message", "receivedDate", "visitDate", "pushId", "channelId"),
        )
    }
}
