package talnolor

import kotlinx.serialization.Serializable

/**
 * A news channel: title and description, its feed address [f] and image address [b] (indices into
 * [CommonData.commonRefs]), and whether it is highlighted and enabled.
 */
@Serializable
class NewsFeedItem(
    val title: String? = null,
    val description: String? = null,
    val f: Int = -1,
    val b: Int = -1,
    val highlighted: Boolean = false,
    val enabled: Boolean = true,
)
