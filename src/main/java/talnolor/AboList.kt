package talnolor

/**
 * The line subscriptions of the push user, as the traffic situation page shows them: each with the
 * server's subscription [Subscription.id], the line's node id and its [PushFilter].
 */
class AboList(val subscriptions: List<Subscription>) {

    /** One line subscription. */
    class Subscription(val id: String, val nodeId: String, val filter: PushFilter)

    /** The filters of the subscriptions of line [nodeId], in list order. */
    fun subscriptionsFor(nodeId: String): List<PushFilter> = subscriptions.filter { it.nodeId == nodeId }.map { it.filter }
}
