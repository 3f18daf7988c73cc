package talnolor

import de.talnolor.data.PushAbo
import de.talnolor.model.Connection
import de.talnolor.data.push.PushQueries

/**
 * Repository query of the push dialog of [screen]: the subscription of [connection], or none
 * when the screen shows no connection.
 */
class ConnectionSubscriptionLoader(
    private val connection: Connection?,
    private val screen: ConnectionDetailsFragment
) : suspend (PushQueries) -> PushAbo? {
    override suspend fun invoke(queries: PushQueries): PushAbo? {
        val current = connection ?: screen.currentConnection() ?: return null
        return queries.getSubscription(current)
    }
}
