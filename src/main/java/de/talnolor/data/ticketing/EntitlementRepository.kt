package de.talnolor.data.ticketing

import android.content.Context
import talnolor.TicketEntitlement

/** The stored entitlements of the user, kept in the [EntitlementsDatabase]. */
class EntitlementRepository(private val database: EntitlementsDatabase) {

    /** Stores a bought ticket with its content, replacing one stored under the same id. */
    suspend fun submit(ticket: TicketEntitlement) {
        database.entitlementDao().addEntitlement(ticket.toEntitlement())
    }

    /** Saves the metadata of an entitlement (its loading state, validity, ...), keeping its content. */
    suspend fun saveEntitlementMetadata(meta: EntitlementMeta) {
        database.entitlementMetaDao().insert(meta)
    }

    suspend fun getEntitlement(id: String): Entitlement? = database.entitlementDao().getEntitlement(id)

    /** Removes the entitlement with [id] and its content. */
    suspend fun removeEntitlement(id: String) {
        database.entitlementDao().removeEntitlement(id)
    }

    companion object {
        @Volatile
        private var instance: EntitlementRepository? = null

        fun getInstance(context: Context): EntitlementRepository = instance ?: synchronized(this) {
            instance ?: EntitlementRepository(EntitlementsDatabase.getInstance(context)).also { instance = it }
        }
    }
}
