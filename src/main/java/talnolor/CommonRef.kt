package talnolor

import kotlinx.serialization.Serializable

/**
 * A text of the common lists.
 */
@Serializable
class CommonRef(
    val text: String? = null,
)
