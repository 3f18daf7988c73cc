package talnolor

/**
 * Whether a connection (or its interval) can be subscribed to: not at all, in part or fully.
 */
enum class ConnectionSubscriptionState {
    NO,
    PARTIAL,
    YES,
}
