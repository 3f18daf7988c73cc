/*
 * Wraps removing one subscription from its owner as a no-argument function.
 */
package talnolor

class SubscriptionDeleteAction(
    val owner: SubscriptionOwner,
    val item: OwnedSubscription,
) : () -> Unit {
    override fun invoke() {
        owner.remove(item)
    }
}
