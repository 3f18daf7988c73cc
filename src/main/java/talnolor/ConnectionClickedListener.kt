/*
 * Reports a clicked connection with its group id, which may be null.
 */
package talnolor

import de.talnolor.model.Connection

fun interface ConnectionClickedListener {
    fun onConnectionClicked(groupId: String?, connection: Connection)
}
