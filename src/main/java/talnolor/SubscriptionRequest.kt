package talnolor

import kotlinx.serialization.Serializable

/**
 * One service request of a batch: the method [type] and its [payload].
 */
@Serializable
class SubscriptionRequest(
    val payload: BaseRequest,
    val type: RequestType,
)
