package talnolor

import kotlinx.serialization.Serializable

/**
 * One service request of a batch: the method [type] and its [payload], with the request's own
 * [options] and the [id] that tells its answer apart within the batch, when set.
 */
@Serializable
class SubscriptionRequest(
    val payload: BaseRequest,
    val type: RequestType,
    var options: RequestOptions? = null,
    val id: String? = null,
)
