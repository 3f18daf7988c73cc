package talnolor

import kotlinx.serialization.Serializable

/**
 * The settings sent with one service request ([SubscriptionRequest.options]): the [profile] the
 * server shapes its answer by.
 */
@Serializable
class RequestOptions {
    var profile: ProfileType? = null
}
