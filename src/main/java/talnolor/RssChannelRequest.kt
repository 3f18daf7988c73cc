package talnolor

import kotlinx.serialization.Serializable

/** The news feed a subscription watches, by its [address]. */
@Serializable
class RssChannelRequest {
    var address: String? = null
}
