/*
 * Keeps the user's picked connection in a state flow that starts empty and takes each new pick.
 */
package talnolor

import de.talnolor.model.Connection
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the connection the user selected. */
class ConnectionSelector {
    val selected = MutableStateFlow<Connection?>(null)

    suspend fun selectConnection(connection: Connection) {
        selected.emit(connection)
    }
}
