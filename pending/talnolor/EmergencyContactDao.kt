package talnolor

import de.talnolor.emergencycontact.storage.room.EmergencyContact

class EmergencyContactDao_Impl(__db: Database) : EmergencyContactDao {
    /**
     * The bitmap converter is created on first bind, not when the DAO is constructed.
     */
    private val __lazyBitmapStore: Lazy<BitmapStore> = lazy(DrawableConverterLoader(__db))

    private val __db: Database = __db

    val __insertAdapterOfEmergencyContact: InsertAdapter<EmergencyContact> = object : InsertAdapter<EmergencyContact>() {
        override fun bind(statement: DbStatement, entity: EmergencyContact) {
            statement.bindLong(1, entity.uid)
            statement.bindText(2, entity.phoneNumber)
            statement.bindText(3, entity.name)
            // The drawable is stored as a bitmap store id, not inline in this row.
            statement.bindLong(4, __lazyBitmapStore.value.fromDrawable(entity.storageDrawable))
        }

        // nullif(?, 0) sends uid 0 as NULL instead of 0. OR REPLACE replaces a conflicting row
        // instead of failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `emergency_contact` (`uid`,`phone_number`,`name`,`bitmap_storage_id`) VALUES (nullif(?, 0),?,?,?)"
    }

    val __deleteAdapterOfEmergencyContact: DeleteOrUpdateAdapter<EmergencyContact> = ContactDeleteAdapter()

    val __updateAdapterOfEmergencyContact: DeleteOrUpdateAdapter<EmergencyContact> = object : DeleteOrUpdateAdapter<EmergencyContact>() {
        override fun bind(statement: DbStatement, entity: EmergencyContact) {
            statement.bindLong(1, entity.uid)
            statement.bindText(2, entity.phoneNumber)
            statement.bindText(3, entity.name)
            statement.bindLong(4, __lazyBitmapStore.value.fromDrawable(entity.storageDrawable))
            // Parameter 5 is the WHERE key. It equals parameter 1, so an update never changes a
            // row's uid.
            statement.bindLong(5, entity.uid)
        }

        // With OR ABORT, a constraint failure aborts this statement.
        override fun createQuery(): String =
            "UPDATE OR ABORT `emergency_contact` SET `uid` = ?,`phone_number` = ?,`name` = ?,`bitmap_storage_id` = ? WHERE `uid` = ?"
    }

    override fun insertAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true, InsertContactsCall(this, contacts))
    }

    /**
     * The flow re-emits whenever writes invalidate the emergency_contact table.
     */
    override fun observeAll(): QueryFlow =
        __db.invalidationTracker.createFlow(arrayOf("emergency_contact"), false, ContactQueryCall(0, this))

    override fun updateAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true, UpdateContactsCall(this, contacts))
    }

    override fun deleteAll(vararg contacts: EmergencyContact) {
        performBlocking(__db, false, true, DeleteContactsCall(this, contacts))
    }

}
