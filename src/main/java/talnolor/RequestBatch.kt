package talnolor

import kotlinx.serialization.Serializable

/**
 * The body of an HCI call: authentication, client, language and protocol version, and the service
 * [requests] the server answers in order.
 */
@Serializable
class RequestBatch(
    val auth: HciAuth,
    val client: ClientInfo,
    val lang: String? = null,
    val version: HciVersion,
    val requests: List<SubscriptionRequest> = emptyList(),
    val ticket: String? = null,
    val sessionId: String? = null,
    val cryptMode: CryptMode? = null,
    val compressed: Boolean = false,
    val graphId: String? = null,
    val requestId: String? = null,
    val subGraphId: String? = null,
    val viewId: String? = null,
)
