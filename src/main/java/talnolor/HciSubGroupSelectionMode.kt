package talnolor

import kotlinx.serialization.Serializable

/**
 * How the subgroups of an [HciGroup] are selected; [U] leaves it unspecified.
 */
@Serializable
enum class HciSubGroupSelectionMode { U }
