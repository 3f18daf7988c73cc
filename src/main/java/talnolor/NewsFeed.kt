package talnolor

import kotlinx.serialization.Serializable

/**
 * The news channels the server offers.
 */
@Serializable
class NewsFeed(
    val items: List<NewsFeedItem> = emptyList(),
)
