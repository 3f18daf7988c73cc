package de.talnolor.data.ticketing

/** The loaded content of an entitlement (table entitlementContent), kept by the id of its [EntitlementMeta]. */
data class EntitlementContent(
    val entitlementId: String,
    val value: String,
)
