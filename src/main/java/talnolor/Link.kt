/*
 * A serializable link record. Only link and type are required; the other fields default to null
 * when absent.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.Link")
data class Link(
    val title: String? = null,
    val link: String,
    val type: LinkType,
    val headers: List<LinkHeader>? = null,
    val status: LinkStatus? = null,
    val icon: LinkIcon? = null
)
