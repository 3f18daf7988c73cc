/*
 * Writes and deletes rows of the entitlementMeta table. insertAdapter maps an EntitlementMeta onto
 * the 19 placeholders of an INSERT OR REPLACE statement. Enum fields are stored by their names,
 * the options and display state through the shared EntitlementConverters, and nullable text as SQL
 * NULL. insert and delete each run as a writable transaction through Room's performSuspending,
 * with EntitlementMetaWriter (given this DAO) and EntitlementMetaDeleter as their blocks.
 */
package talnolor

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.ticketing.EntitlementConverters
import de.talnolor.data.ticketing.EntitlementMeta

/** Room DAO of the entitlementMeta rows alone: saving and deleting the metadata of an entitlement. */
class EntitlementMetaDao(private val __db: RoomDatabase, private val converters: EntitlementConverters) {

    /** Writes all 19 columns; a row with the same id is replaced. */
    val insertAdapter: EntityInsertAdapter<EntitlementMeta> = object : EntityInsertAdapter<EntitlementMeta>() {
        // The column list and the bind indices in bind must stay in the same order. A column added
        // here needs its own placeholder and its own index below.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `entitlementMeta` (`id`,`sortingIndex`,`name`,`info`,`price`,`providerIconUrl`,`loadURL`," +
                "`errorURL`,`entitlementObjectType`,`loadingState`,`httpStatus`,`purchasedAt`,`validFrom`,`validUntil`," +
                "`entitlementStatus`,`bookingId`,`entitlementOptions`,`displayState`,`bookeeType`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: EntitlementMeta) {
            statement.bindText(1, entity.id)
            // sortingIndex is widened with toLong(), since SQLite binds integers as 64-bit values.
            statement.bindLong(2, entity.sortingIndex.toLong())
            bindNullable(statement, 3, entity.name)
            bindNullable(statement, 4, entity.info)
            bindNullable(statement, 5, entity.price)
            bindNullable(statement, 6, entity.providerIconUrl)
            bindNullable(statement, 7, entity.loadURL)
            bindNullable(statement, 8, entity.errorURL)
            // Enums are stored by name. EntitlementDaoImpl turns names back by exact match, so a
            // renamed constant no longer matches rows that are already stored.
            bindNullable(statement, 9, entity.entitlementObjectType?.name)
            bindNullable(statement, 10, entity.loadingState?.name)
            statement.bindLong(11, entity.httpStatus.toLong())
            // The three timestamps are bound as they are and are never NULL in the table.
            statement.bindLong(12, entity.purchasedAt)
            statement.bindLong(13, entity.validFrom)
            statement.bindLong(14, entity.validUntil)
            bindNullable(statement, 15, entity.entitlementStatus?.name)
            bindNullable(statement, 16, entity.bookingId)
            // The options column always gets text from the converter, while the display-state
            // converter may return null, which is then bound as NULL.
            statement.bindText(17, converters.fromEntitlementOptions(entity.entitlementOptions))
            bindNullable(statement, 18, converters.fromDisplayState(entity.displayState))
            bindNullable(statement, 19, entity.bookeeType?.name)
        }

        private fun bindNullable(statement: SQLiteStatement, index: Int, value: String?) {
            // A null value becomes SQL NULL rather than the text "null".
            if (value == null) statement.bindNull(index) else statement.bindText(index, value)
        }
    }

    /** Saves [meta], replacing the row with its id. */
    suspend fun insert(meta: EntitlementMeta) {
        // The writable transaction (false, true) covers the adapter's insert of this row.
        performSuspending(__db, false, true, EntitlementMetaWriter(this, meta))
    }

    /** Deletes the row with [id]; the entitlement's content is left alone. */
    suspend fun delete(id: String) {
        // Only the meta row goes. removeEntitlement in EntitlementDaoImpl adds the content delete
        // in the same transaction.
        performSuspending(__db, false, true, EntitlementMetaDeleter(id))
    }
}
