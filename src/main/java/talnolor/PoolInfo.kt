package talnolor

import kotlinx.serialization.Serializable

/**
 * A data pool of the server info. No member of it is read.
 */
@Serializable
class PoolInfo
