package talnolor

import kotlinx.serialization.Serializable

/**
 * An icon of the common lists, known by its [name].
 */
@Serializable
class HciStopName(
    val name: String? = null,
)
