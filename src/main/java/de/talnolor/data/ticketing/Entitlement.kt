package de.talnolor.data.ticketing

/** A stored entitlement: its [meta] row and, once loaded, its [content]. */
data class Entitlement(
    val meta: EntitlementMeta,
    val content: EntitlementContent?,
)
