package talnolor

import kotlinx.serialization.Serializable

/**
 * The state of an entitlement as the server wants it shown: a [text] that replaces the app's own
 * state text, and the [details] of the state badge.
 */
@Serializable
data class DisplayState(
    val text: String? = null,
    val details: Details? = null,
) {
    @Serializable
    data class Details(
        val validity: Validity? = null,
    )

    /** The validity badge: [progress] is the description of its icon, [validBy] the URL of the icon. */
    @Serializable
    data class Validity(
        val progress: String? = null,
        val validBy: String? = null,
    )
}
