package de.talnolor.data.rss

import kotlinx.serialization.Serializable

/**
 * The image of a news channel or item: its address ([url], as the feed or server info gives it),
 * an address to open it outside the app ([externalUrl]) and, once downloaded, its bytes ([data]).
 */
@Serializable
class RssImage(
    val data: ByteArray? = null,
    val url: String? = null,
    val externalUrl: String? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is RssImage && url == other.url && externalUrl == other.externalUrl && data.contentEquals(other.data)

    override fun hashCode(): Int = 31 * (31 * (url?.hashCode() ?: 0) + (externalUrl?.hashCode() ?: 0)) + data.contentHashCode()
}
