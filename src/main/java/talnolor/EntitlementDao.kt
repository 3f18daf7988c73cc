package talnolor

import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementMeta

/** Room DAO of stored entitlements: the entitlementMeta rows with their entitlementContent. */
interface EntitlementDao {

    /** Stores [entitlement] in one transaction: its meta row and its content, replacing what was stored under its id. */
    suspend fun addEntitlement(entitlement: Entitlement)

    suspend fun insertMeta(meta: EntitlementMeta)

    suspend fun insertContent(content: EntitlementContent)

    suspend fun deleteContent(entitlementId: String)

    /** The entitlement with [id] and its content, or null when none is stored. */
    suspend fun getEntitlement(id: String): Entitlement?

    /** Removes the entitlement with [id] and its content; an unknown id removes nothing. */
    suspend fun removeEntitlement(id: String)

    /** The body of [addEntitlement], which the DAO implementation runs inside its transaction. */
    object DefaultImpls {
        suspend fun addEntitlement(dao: EntitlementDao, entitlement: Entitlement) {
            dao.insertMeta(entitlement.meta)
            val content = entitlement.content
            // An entitlement given without content drops the content stored before, which belonged
            // to the replaced row.
            if (content != null) {
                dao.insertContent(content)
            } else {
                dao.deleteContent(entitlement.meta.id)
            }
        }
    }
}
