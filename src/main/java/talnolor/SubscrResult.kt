package talnolor

/** A news feed subscription: the feed [address] and the subscription id [saId]. */
class SubscrResult {
    var address: String? = null
    var saId: String? = null
}
