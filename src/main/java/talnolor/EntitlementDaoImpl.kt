/*
 * Stores and loads entitlements in Room. addEntitlement and removeEntitlement run their steps
 * inside one transaction, and insertContent and deleteContent write the entitlementContent table
 * directly. Meta rows go through the database's entitlementMetaDao(). getEntitlement passes the id
 * and this DAO to an EntitlementLoader that runs as a read. The public helpers below fill content
 * for a set of ids and turn stored enum names back into constants.
 */
package talnolor

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementConverters
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementType
import de.talnolor.data.ticketing.EntitlementsDatabase

/** The [EntitlementDao] on Room's connection API; the meta rows are written through the database's [EntitlementMetaDao]. */
class EntitlementDaoImpl(private val __db: EntitlementsDatabase) : EntitlementDao {

    val converters = EntitlementConverters()

    /**
     * The statement is INSERT OR REPLACE, so content that conflicts with a stored row replaces it
     * instead of failing.
     */
    private val insertAdapterOfEntitlementContent: EntityInsertAdapter<EntitlementContent> =
        object : EntityInsertAdapter<EntitlementContent>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `entitlementContent` (`entitlementId`,`value`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: EntitlementContent) {
                // SQLite bind indices start at 1, in the order of the column list in createQuery.
                statement.bindText(1, entity.entitlementId)
                statement.bindText(2, entity.value)
            }
        }

    override suspend fun addEntitlement(entitlement: Entitlement) {
        // AddEntitlementSuspend is built with this DAO and the entitlement and runs inside one
        // transaction, so its writes commit or roll back together.
        performInTransactionSuspending(__db) { AddEntitlementSuspend(this, entitlement)() }
    }

    override suspend fun insertMeta(meta: EntitlementMeta) {
        __db.entitlementMetaDao().insert(meta)
    }

    override suspend fun insertContent(content: EntitlementContent) {
        // The arguments false and true ask Room for a writable connection inside a transaction.
        performSuspending(__db, false, true) { insertAdapterOfEntitlementContent.insert(it, content) }
    }

    override suspend fun deleteContent(entitlementId: String) {
        performSuspending(__db, false, true) { connection ->
            connection.prepare("DELETE FROM entitlementContent WHERE entitlementId = ?").use {
                it.bindText(1, entitlementId)
                // step() runs the delete once. An id without content deletes zero rows and raises
                // no error.
                it.step()
            }
            // The block yields Unit because the delete returns nothing to the caller.
            Unit
        }
    }

    /**
     * The arguments true and true make the load a read-only transaction.
     */
    override suspend fun getEntitlement(id: String): Entitlement? =
        performSuspending(__db, true, true, EntitlementLoader(id, this))

    override suspend fun removeEntitlement(id: String) {
        // The meta row and the content are deleted in one transaction, so neither remains without
        // the other after a failure.
        performInTransactionSuspending(__db) {
            __db.entitlementMetaDao().delete(id)
            deleteContent(id)
        }
    }

    /**
     * Fills [map] with the stored content of each of its keys; a key without content keeps its
     * null value.
     */
    fun cacheEntitlementContents(connection: SQLiteConnection, map: ArrayMap<String, EntitlementContent?>) {
        // Returns before any SQL is built, so an empty map runs no query.
        if (map.isEmpty()) {
            return
        }
        // The keys are copied once so that the placeholders and their bindings follow one fixed
        // order.
        val keys = map.keys.toList()
        // For keys a and b the query ends in IN (?,?), and a is bound to index 1, b to 2.
        val sql = "SELECT `entitlementId`,`value` FROM `entitlementContent` WHERE `entitlementId` IN (" +
            keys.joinToString(",") { "?" } + ")"
        connection.prepare(sql).use { statement ->
            keys.forEachIndexed { index, key -> statement.bindText(index + 1, key) }
            while (statement.step()) {
                val entitlementId = statement.getText(0)
                // Only keys that were asked for get a value. Every other key keeps the null it
                // came with.
                if (map.containsKey(entitlementId)) {
                    map[entitlementId] = EntitlementContent(entitlementId, statement.getText(1))
                }
            }
        }
    }

    /**
     * These four helpers match stored names exactly. An unknown name throws
     * IllegalArgumentException instead of returning null.
     */
    fun entitlementTypeFromString(value: String): EntitlementType = enumFromString(value)

    fun loadingStateFromString(value: String): LoadingState = enumFromString(value)

    fun entitlementStatusFromString(value: String): EntitlementStatus = enumFromString(value)

    fun bookeeTypeFromString(value: String): BookeeType = enumFromString(value)

    /** The constant named [value]; the column holds enum names as written by [EntitlementMetaDao]. */
    private inline fun <reified E : Enum<E>> enumFromString(value: String): E =
        enumValues<E>().firstOrNull { it.name == value }
            ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
}
