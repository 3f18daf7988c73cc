package talnolor

/** The ids of the user's subscriptions on the asked channels ([PushManager.listSubscriptionIds]). */
class SubscriptionIdsResult(val subscriptionIds: List<String>) {
    companion object {
        /** No subscriptions. */
        @JvmStatic
        fun empty(): SubscriptionIdsResult = SubscriptionIdsResult(emptyList())
    }
}
