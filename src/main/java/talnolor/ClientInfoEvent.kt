package talnolor

/**
 * The client block of a request batch, as noted by [Analytics].
 */
class ClientInfoEvent(private val client: ClientInfo) {
    override fun toString(): String =
        "client ${client.type.value} ${client.appName} ${client.clientVersion} on ${client.os?.value} ${client.osVersion}"
}
