package talnolor

import kotlinx.serialization.Serializable

/**
 * A client-side filter action of the server info. No member of it is read.
 */
@Serializable
class FilterAction
