package talnolor

import kotlinx.serialization.Serializable

/**
 * An icon of the common lists, known by its [name], with the [shortText] a signet shows.
 */
@Serializable
class HciStopName(
    val name: String? = null,
    val shortText: String? = null,
)
