package talnolor

import kotlinx.serialization.Serializable

/**
 * Details of the server in a server info result. No member of it is read.
 */
@Serializable
class ServerInfo
