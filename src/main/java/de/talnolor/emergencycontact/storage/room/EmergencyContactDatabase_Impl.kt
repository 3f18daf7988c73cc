/*
 * Implements EmergencyContactDatabase for Room. The open delegate creates the emergency_contact
 * table and records the schema identity, starts change tracking on each open, and checks the
 * table's columns against the expected layout. The DAO is made once, on first request. It is
 * declared to need the BitmapStore converter, which the database builder supplies.
 */
package de.talnolor.emergencycontact.storage.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import talnolor.BitmapStore
import talnolor.EmergencyContactDao
import talnolor.EmergencyContactDao_Impl

/**
 * The implementation of [EmergencyContactDatabase] that Room looks up by name: the schema of the
 * `emergency_contact` table and its DAO.
 */
class EmergencyContactDatabase_Impl : EmergencyContactDatabase() {
    private val dao: Lazy<EmergencyContactDao> = lazy { EmergencyContactDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(CREATE_TABLE)
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single row at id 42, so creating the tables again
                // overwrites the stored identity instead of adding a row.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only the contact table is dropped; room_master_table stays.
                connection.execSQL("DROP TABLE IF EXISTS `emergency_contact`")
            }

            override fun onCreate(connection: SQLiteConnection) = Unit

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) = Unit

            override fun onPostMigrate(connection: SQLiteConnection) = Unit

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // bitmap_storage_id is expected as INTEGER NOT NULL, matching CREATE_TABLE. Only
                // uid has a primary key position (1).
                val columns = mapOf(
                    "uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                    "phone_number" to TableInfo.Column("phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "name" to TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "bitmap_storage_id" to TableInfo.Column("bitmap_storage_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                )
                val expected = TableInfo("emergency_contact", columns, emptySet(), emptySet())
                val existing = TableInfo.read(connection, "emergency_contact")
                // The table found on disk must equal this layout in columns, types, nullability
                // and keys. Otherwise validation fails, and the message shows both layouts.
                return if (expected == existing) {
                    ValidationResult(true, null)
                } else {
                    ValidationResult(false, "emergency_contact(EmergencyContact).\n Expected:\n$expected\n Found:\n$existing")
                }
            }
        }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "emergency_contact")

    override fun clearAllTables() {
        performClear(false, "emergency_contact")
    }

    /**
     * Tells Room that the DAO needs a BitmapStore. That is the instance given to the builder
     * through addTypeConverter in EmergencyContactDatabase.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(EmergencyContactDao::class to listOf(BitmapStore::class))

    /**
     * There are no auto-migrations, so no specs are required.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out androidx.room.migration.AutoMigrationSpec>> = emptySet()

    override fun emergencyContactDao(): EmergencyContactDao = dao.value

    private companion object {
        const val IDENTITY_HASH = "5d1c1e0b7a3f4c2e9b8a6d4f2e1c0b9a"
        /**
         * The column types here have to match the expected columns in onValidateSchema, or a
         * freshly created table fails validation.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `emergency_contact` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`phone_number` TEXT NOT NULL, `name` TEXT NOT NULL, `bitmap_storage_id` INTEGER NOT NULL)"
    }
}
