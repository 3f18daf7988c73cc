package talnolor

import kotlinx.serialization.Serializable

/**
 * A real-time data source of the server info. No member of it is read.
 */
@Serializable
class RtSource
