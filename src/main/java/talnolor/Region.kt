package talnolor

import kotlinx.serialization.Serializable

/**
 * A region of the server. No member of it is read.
 */
@Serializable
class Region
