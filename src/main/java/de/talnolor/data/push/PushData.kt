package de.talnolor.data.push

import de.talnolor.data.Abo
import talnolor.PushRepository as PushAboStore

/**
 * The subscriptions (abos) stored on this device, read and written through [repository]; the push
 * sync merges the server's state into them (mergeIntoLocalAbos).
 */
class PushData(val repository: PushAboStore) {

    /** The stored subscription with the server id [id], or null. */
    fun findAbo(id: String): Abo? = repository.getConnection(id)
}
