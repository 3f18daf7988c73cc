package talnolor

import de.talnolor.data.PushAbo

/** The subscriptions read from the server: the abos, the news feed subscriptions and the reply's metadata. */
class MonitorsResult(
    val abos: List<PushAbo>,
    val rssSubscriptions: List<SubscrResult>,
    val metadata: ResponseMetadata,
)
