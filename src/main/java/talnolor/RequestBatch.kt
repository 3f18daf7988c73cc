package talnolor

import kotlinx.serialization.Serializable

/**
 * The body of an HCI call: authentication, client, language and protocol version, and the service
 * [requests] the server answers in order, and the user's [location] when a request asks for it.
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
    var graphId: String? = null,
    val requestId: String? = null,
    var subGraphId: String? = null,
    var viewId: String? = null,
) {
    /** The user's position, for answers ordered by distance. */
    var location: GeoPoint? = null
}
