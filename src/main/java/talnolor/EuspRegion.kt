package talnolor

import kotlinx.serialization.Serializable

/**
 * A region of the server info. No member of it is read.
 */
@Serializable
class EuspRegion
