package talnolor

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The settings sent with one service request ([SubscriptionRequest.options]): the [profile] the
 * server shapes its answer by.
 */
@Serializable
class RequestOptions {
    var profile: ProfileType? = null

    /**
     * The config groups of the request, read and written through [MutableFieldReference2]. It is
     * not part of the serialized options.
     */
    @Transient
    var _cfgGrpL: List<Any>? = null
}
