package talnolor

import de.talnolor.model.Connection

/**
 * A simple wrapper class for selecting a connection through the view model.
 */
class SelectConnectionContinuation(
    private val viewModel: ConnectionViewModel,
    private val connection: Connection
) {
    /**
     * Suspends until the view model's selector has taken the connection.
     */
    suspend operator fun invoke() {
        viewModel.connectionSelector.selectConnection(connection)
    }
}
