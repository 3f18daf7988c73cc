/*
 * Declares the operations for saving, loading, observing, updating and deleting push subscriptions
 * and their events. Only loadAllAbos has a body, so an implementation must supply every other
 * member. Suspending members have to be called from a coroutine, while the observe methods return
 * streams through ordinary calls. In loadAllAbos the three loads run one after another, each
 * finishing before the next starts. An exception from any of them propagates, so no partial list
 * is returned.
 */
package talnolor

import de.talnolor.data.Abo
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushEvent

/**
 * Repository for push subscriptions ([Abo]s) and their [PushEvent]s.
 */
interface PushRepository {

    fun getPushEvents(id: String): List<PushEvent>

    suspend fun saveAbo(abo: Abo)

    fun getConnection(id: String): Abo?

    suspend fun loadRemainingAbos(id: String): List<Abo>

    fun observeEvent(id: String): DataStream

    suspend fun refreshEvents(id: String)

    val isConnected: Boolean

    fun containsAbo(first: String, second: String, third: String): Boolean

    fun unsubscribe(id: String)

    fun getSubscriptionIds(): List<String>

    fun observeChannels(): DataStream

    fun clear()

    fun createAbo(first: String, second: String, third: String): ConnectionPushAbo

    fun isSubscribed(id: String): Boolean

    suspend fun updateAbo(abo: Abo)

    fun checkAbo(first: String, second: String, third: String, fourth: String): Boolean

    suspend fun deleteAbo(id: String)

    suspend fun loadAbos(id: String): List<Abo>

    fun observeAbos(): DataStream

    fun getEventUpdates(): EventStream

    fun observeAbo(id: String): DataStream

    fun getEventEntries(first: String, second: String): List<EventEntry>

    fun observeAllEvents(): DataStream

    val isPushAvailable: Boolean

    suspend fun deleteAbos(ids: List<String>)

    fun observeAboState(id: String): DataStream

    fun removeEvents(id: String)

    suspend fun saveAbos(abos: ArrayList<Abo>)

    suspend fun loadAdditionalAbos(id: String): List<Abo>

    fun hasAbos(): Boolean

    fun removeAbo(id: String)

    fun reset()

    fun setLastUpdate(id: String, time: Long?)

    fun storeSubscriptionIds(ids: ArrayList<String>)

    /** Loads all three groups of abos for the id and joins them in this order. */
    suspend fun loadAllAbos(id: String): List<Abo> =
        loadAbos(id) + loadAdditionalAbos(id) + loadRemainingAbos(id)
}
