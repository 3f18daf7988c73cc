package talnolor

import kotlinx.serialization.Serializable

/**
 * A selection offered for the connection groups, with its icon (index into
 * [CommonData.stopNames]) and value.
 */
@Serializable
class ConnectionGroupSelection(
    val name: String,
    val stopIndex: Int = -1,
    val value: Int? = null,
)
