package talnolor

import kotlinx.serialization.Serializable

/**
 * An operator of the server info. No member of it is read.
 */
@Serializable
class Operator
