package de.talnolor.data.push

import de.talnolor.data.PushAbo
import de.talnolor.model.Connection
import talnolor.ConnectionSubscriptionState

/** The details' alert queries: a trip is subscribed when the server says so. */
object PushRepository {
    suspend fun <T> query(block: suspend PushRepository.() -> T): T = block()

    fun hasSubscription(connection: Connection) = connection.connectionSubscriptionState != ConnectionSubscriptionState.NO
    fun getMessages(abo: PushAbo): List<Any> = emptyList()
    fun deleteSubscription(connection: Connection) {}
}
