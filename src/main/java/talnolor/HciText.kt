package talnolor

import kotlinx.serialization.Serializable

/**
 * A text of an [HciGroup]. No member of it is read.
 */
@Serializable
class HciText
