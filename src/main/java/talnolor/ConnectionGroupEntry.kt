package talnolor

import kotlinx.serialization.Serializable

/**
 * One group of [ConnectionGroupData].
 */
@Serializable
class ConnectionGroupEntry(
    val name: String? = null,
)
