package de.talnolor.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import talnolor.ConnectionRequestParams
import talnolor.ConnectionSubscriptionState
import talnolor.LoadState
import talnolor.MessageHolder

/**
 * The connections a group of the overview shows: those of the group's own [result] and of the
 * requests its [configuration] names (from [results], by request id), in departure order.
 */
class ConnectionGroup(
    val result: ConnectionResult?,
    val results: Map<String, LoadState<ConnectionResult>>,
    val configuration: ConnectionGroupConfiguration,
    /** The request the connections were searched with; null when not known. */
    val request: ConnectionRequestParams? = null,
) : AbstractList<Connection>(), MessageHolder {
    private val parts: List<ConnectionResult> =
        listOfNotNull(result) + configuration.requestIds.mapNotNull { results[it]?.connection }

    val connections: List<Connection> = parts.flatMap { it.connections }.sortedWith(compareBy({ it.departureDate }, { it.departure.departureTime }))

    override val size: Int get() = connections.size

    override fun get(index: Int): Connection = connections[index]

    override val messages: List<Message> get() = parts.flatMap { it.messages }

    val earlierLink: String? get() = parts.firstNotNullOfOrNull { it.earlierLink }

    val laterLink: String? get() = parts.firstNotNullOfOrNull { it.laterLink }

    /** The context of the search the connections come from (its later page's). */
    val requestContext: String? get() = laterLink

    /**
     * The search context that an interval subscription of the group's connections is made from (see
     * [talnolor.IntervalPushAboFactory]); null when the group has none, so no interval subscription is possible.
     */
    val intervalRequest: String? get() = requestContext

    /** Whether no request of the group is still loading. */
    val isFinal: Boolean get() = configuration.requestIds.none { results[it]?.isLoading == true }

    /** YES when every connection allows an interval subscription, PARTIAL when some do. */
    val subscriptionState: StateFlow<ConnectionSubscriptionState> = MutableStateFlow(
        when {
            connections.isNotEmpty() && connections.all { it.intervalSubscriptionState == ConnectionSubscriptionState.YES } -> ConnectionSubscriptionState.YES
            connections.any { it.intervalSubscriptionState != ConnectionSubscriptionState.NO } -> ConnectionSubscriptionState.PARTIAL
            else -> ConnectionSubscriptionState.NO
        }
    )
}
