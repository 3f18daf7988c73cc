/*
 * Room DAO for the emergency_contact table. Insert, update and delete run one prepared statement
 * per contact through performBlocking with write access inside a transaction, so a failing batch
 * is rolled back as a whole. observeAll exposes the table as a Flow that re-queries when it
 * changes. bitmap_storage_id is converted to and from the entity's drawable by a BitmapStore type
 * converter. The column order (uid, phone_number, name, bitmap_storage_id) must stay aligned
 * across the insert, update and select bindings.
 */
package talnolor

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import kotlinx.coroutines.flow.Flow

class EmergencyContactDao_Impl(__db: RoomDatabase) : EmergencyContactDao {
    /**
     * Lazy, so the converter is fetched from the database only on the first bind or read.
     */
    private val __lazyBitmapStore: Lazy<BitmapStore> = lazy { __db.getTypeConverter(BitmapStore::class) }

    private val __db: RoomDatabase = __db

    val __insertAdapterOfEmergencyContact: EntityInsertAdapter<EmergencyContact> = object : EntityInsertAdapter<EmergencyContact>() {
        override fun bind(statement: SQLiteStatement, entity: EmergencyContact) {
            statement.bindLong(1, entity.uid)
            statement.bindText(2, entity.phoneNumber)
            statement.bindText(3, entity.name)
            statement.bindLong(4, __lazyBitmapStore.value.fromDrawable(entity.storageDrawable))
        }

        // nullif binds a uid of 0 as NULL, which for an integer primary key lets SQLite pick the
        // key; OR REPLACE overwrites any existing row with the same uid.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `emergency_contact` (`uid`,`phone_number`,`name`,`bitmap_storage_id`) VALUES (nullif(?, 0),?,?,?)"
    }

    val __deleteAdapterOfEmergencyContact: EntityDeleteOrUpdateAdapter<EmergencyContact> = ContactDeleteAdapter()

    val __updateAdapterOfEmergencyContact: EntityDeleteOrUpdateAdapter<EmergencyContact> = object : EntityDeleteOrUpdateAdapter<EmergencyContact>() {
        override fun bind(statement: SQLiteStatement, entity: EmergencyContact) {
            statement.bindLong(1, entity.uid)
            statement.bindText(2, entity.phoneNumber)
            statement.bindText(3, entity.name)
            statement.bindLong(4, __lazyBitmapStore.value.fromDrawable(entity.storageDrawable))
            // The fifth parameter is the uid for the WHERE clause, so the row is matched by its
            // current uid.
            statement.bindLong(5, entity.uid)
        }

        // With OR ABORT, a constraint violation aborts the statement and its changes.
        override fun createQuery(): String =
            "UPDATE OR ABORT `emergency_contact` SET `uid` = ?,`phone_number` = ?,`name` = ?,`bitmap_storage_id` = ? WHERE `uid` = ?"
    }

    override fun insertAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true) { __insertAdapterOfEmergencyContact.insert(it, contacts) }
    }

    override fun observeAll(): Flow<List<EmergencyContact>> =
        createFlow(__db, false, arrayOf("emergency_contact")) { _connection ->
            _connection.prepare("SELECT `uid`,`phone_number`,`name`,`bitmap_storage_id` FROM `emergency_contact` ORDER BY `uid`").use { _stmt ->
                val _result = ArrayList<EmergencyContact>()
                // Rows come back in ascending uid order; an empty table emits an empty list.
                while (_stmt.step()) {
                    // Column indices 0 to 3 follow the SELECT list order.
                    _result.add(EmergencyContact(_stmt.getLong(0), _stmt.getText(1), _stmt.getText(2), __lazyBitmapStore.value.toDrawable(_stmt.getLong(3))))
                }
                _result
            }
        }

    override fun updateAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true) { __updateAdapterOfEmergencyContact.handleMultiple(it, contacts) }
    }

    override fun deleteAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true) { __deleteAdapterOfEmergencyContact.handleMultiple(it, contacts) }
    }

}
