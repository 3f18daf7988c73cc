package talnolor

import kotlinx.serialization.Serializable

/**
 * A request parameter group of the server info. No member of it is read.
 */
@Serializable
class ReqParamGroup
