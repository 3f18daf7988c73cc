package talnolor

/** Keeps subscriptions and removes one on request. */
interface SubscriptionOwner {
    fun remove(item: OwnedSubscription)
}

/** A subscription kept by a [SubscriptionOwner]. */
interface OwnedSubscription
