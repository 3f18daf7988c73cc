package talnolor

/** The status the ticket server reports for an entitlement. */
enum class EntitlementStatus {
    ACTIVE,
    CANCELLED,
    REFUNDED,
}
