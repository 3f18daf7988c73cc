package de.talnolor.data.ticketing

/**
 * The stored data of a bought ticket entitlement (table entitlementMeta): when it was purchased
 * and until when it is valid, both in epoch milliseconds.
 */
data class EntitlementMeta(
    val id: String,
    val purchasedAt: Long,
    val validUntil: Long,
)
