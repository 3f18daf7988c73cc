package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * The connections a search found, in time order, with the server's contexts
 * for the page before ([earlierLink]) and after ([laterLink]); a null link means there is no page
 * that way.
 */
@Serializable
data class ConnectionResult(
    val connections: List<Connection>,
    val earlierLink: String? = null,
    val laterLink: String? = null,
    override val messages: List<Message> = emptyList(),
) : MessageHolder {
    /** This result with [connection] in place of the connection of the same id (unchanged when none has it). */
    fun withConnection(connection: Connection): ConnectionResult =
        copy(connections = connections.map { if (it.id != null && it.id == connection.id) connection else it })

    /** This result with the earlier page [page] put before its connections; the earlier link becomes the page's. */
    fun withEarlier(page: ConnectionResult): ConnectionResult =
        copy(connections = page.connections + connections, earlierLink = page.earlierLink)

    /** This result with the later page [page] put after its connections; the later link becomes the page's. */
    fun withLater(page: ConnectionResult): ConnectionResult =
        copy(connections = connections + page.connections, laterLink = page.laterLink)
}
