package talnolor

import kotlinx.serialization.Serializable

/**
 * The client block of a request batch: who is asking, on which system and app version.
 */
@Serializable
class ClientInfo(
    val type: ClientType,
    val userId: String? = null,
    val os: ClientOs? = null,
    val osVersion: String? = null,
    val deviceId: String? = null,
    val clientId: String? = null,
    val sessionToken: String? = null,
    val pushToken: String? = null,
    val appName: String? = null,
    val accountId: String? = null,
    val clientVersion: Int? = null,
)
