/*
 * Wraps PushDao for push subscriptions (abos) and their events. Read-modify-write operations hold
 * a Mutex so they do not interleave, while plain lookups go straight to the DAO. Interval abos are
 * judged duplicates by comparing request fields first and then the derived filter sets. Message
 * channels come as flows run on IO, and a shared instance is reached through run.
 */
package de.talnolor.data.push

import android.content.Context
import de.talnolor.data.Abo
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Connection
import talnolor.AboStringConverter
import talnolor.FilterCallbacks
import talnolor.TalnolorRequestParams
import talnolor.JourneyFilter
import talnolor.PushDao
import talnolor.PushJourneyFilter
import talnolor.RequestType3
import talnolor.HciServiceFactory as TripSearchOptionsLoader
import talnolor.JourneyFilterMapper
import talnolor.Weekdays
import androidx.room.util.performBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant

class PushRepository(private val dao: PushDao) {

    // Prevent concurrent database operations unless they are basic accesses
    private val mutex = Mutex()

    fun getSubscription(id: String): Abo? {
        return dao.getConnection(id)
    }

    /**
     * This passes the same three keys as hasConnectionAbo: the exact checksum, the any-day
     * checksum and the weekday pattern.
     */
    fun getConnectionAbo(connection: Connection): ConnectionPushAbo? {
        val connectionId = connection.checksum
        val connectionIdAnyDay = connection.checksumAnyDay
        val weekdayPattern = connection.toWeekdayPattern()
        return dao.createAbo(connectionId, connectionIdAnyDay, weekdayPattern)
    }

    fun hasConnectionAbo(connection: Connection): Boolean {
        val connectionId = connection.checksum
        val connectionIdAnyDay = connection.checksumAnyDay
        val weekdayPattern = connection.toWeekdayPattern()
        return dao.isSubscribed(connectionId, connectionIdAnyDay, weekdayPattern)
    }

    /**
     * The method returns true as soon as one stored message matches on start, target, vias, period
     * and calendar date and also yields the same filter set. With no messages, or none that match,
     * it returns false.
     */
    suspend fun isDuplicateIntervalAbo(context: Context, abo: IntervalPushAbo): Boolean {
        val params = abo.reqParams
        val messages = dao.getMessages(
            abo.id,
            AboStringConverter.weekdaysToString(abo.selectedWeekdays)
        )
        if (messages.isEmpty()) {
            return false
        }
        for (message in messages) {
            // The cheap field checks come first, so trip search options are loaded only for
            // candidate messages. Dates are compared without the time, and two null dateTimes
            // count as equal.
            if (message.start != params.start ||
                message.targetLocation != params.targetLocation ||
                message.viaLocations != params.viaLocations ||
                message.period != params.period ||
                message.dateTime?.date != params.dateTime?.date
            ) {
                continue
            }
            val request = params
            // The options are loaded again for every candidate message, and both filter sets are
            // built from the same options so that they can be compared.
            val options = TripSearchOptionsLoader.loadTripSearchOptions(context, request)
            val messageEvents = buildEventSet(message, options)
            val abosEvents = buildEventSet(params, options)
            // After everything matches check if the events match to
            if (messageEvents == abosEvents) {
                return true
            }
        }
        return false
    }

    suspend fun unsubscribeChannel(channelId: String) {
        mutex.lock()
        try {
            // The DAO returns the abos affected by the deleted channel. Each one has the channel
            // id removed and is written back while the lock is still held.
            val aboList = dao.deleteEvent(channelId)
            aboList.forEach {
                it.subscribedChannelIds.remove(channelId)
                dao.updateAbo(it)
            }
        } finally {
            // Unlocking in finally releases the mutex even when a DAO call throws.
            mutex.unlock(null)
        }
    }

    suspend fun updateEventTimestamps(events: ArrayList<PushEvent>) {
        mutex.lock()
        try {
            for (message in events) {
                // Only events that have no timestamp get one from refreshEvents. The events in the
                // list are changed in place, so the caller sees the new timestamps.
                if (message.timestamp == null) {
                    val queryTime = dao.refreshEvents(message.aboId)
                    message.timestamp = queryTime
                }
            }
            // Every event's aboId is sent, including events that already had a timestamp, and then
            // the full list is synced.
            dao.sendEvents(events.map { it.aboId })
            dao.syncEvents(events)
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun resubscribeAll(abos: List<Abo>) {
        mutex.lock()
        try {
            for (abo in abos) {
                dao.updateConnection(abo)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /** Whether a subscription with the id [id] is stored. */
    fun exists(id: String): Boolean = dao.getConnection(id) != null

    /**
     * Stores [pauseEnd] (epoch milliseconds) as the end of the pause of the stored subscription
     * [id]; null clears it. Nothing happens when no such subscription is stored.
     */
    suspend fun updatePauseEnd(id: String, pauseEnd: Long?) {
        mutex.lock()
        try {
            // Returning here still runs the finally block, so the lock is released when no
            // subscription is found.
            val abo = dao.getConnection(id) ?: return
            abo.pauseLimit = pauseEnd?.let { Instant.fromEpochMilliseconds(it) }
            dao.updateAbo(abo)
        } finally {
            mutex.unlock(null)
        }
    }

    /** The messages of the region abo [aboId]: first a loading state, then what the store holds. */
    fun getChannelFromRegion(aboId: String): Flow<PushMessageChannel> = loadChannel(aboId)

    /** The messages of the journey abo [aboId]: first a loading state, then what the store holds. */
    fun getChannelFromJourney(aboId: String): Flow<PushMessageChannel> = loadChannel(aboId)

    /** The messages of the station abo [aboId]: first a loading state, then what the store holds. */
    fun getChannelFromStation(aboId: String): Flow<PushMessageChannel> = loadChannel(aboId)

    /**
     * This emits a loading state first, then loads and emits the result. Both emissions run on IO
     * because of flowOn.
     */
    private fun loadChannel(aboId: String): Flow<PushMessageChannel> = flow {
        emit(PushMessageChannel(null, emptyList(), loading = true))
        // The map is filled in advance with an empty list for aboId, so getValue cannot throw when
        // nothing is loaded.
        val events = mutableMapOf(aboId to mutableListOf<PushEvent>())
        // This is a read-only connection outside a transaction, and the DAO fills the map it is
        // given.
        performBlocking(dao.database, true, false) { dao.loadPushEventsByAboId(it, events) }
        emit(PushMessageChannel(dao.getConnection(aboId), events.getValue(aboId)))
    }.flowOn(Dispatchers.IO)

    companion object {
        // Volatile so that instance writes are visible to other threads
        @Volatile
        lateinit var instance: PushRepository

        // One character per weekday, "1" marks the weekday of the departure
        private fun Connection.toWeekdayPattern(): String {
            val dayOfWeek = Weekdays.indexOf(this.departureDate)
            // If the index is 2, the result is "__1____". An index outside 0..6 gives seven
            // underscores.
            return buildString(7) {
                for (i in 0..6) {
                    if (i == dayOfWeek) {
                        append("1")
                    } else {
                        append("_")
                    }
                }
            }
        }

        private fun buildEventSet(params: TalnolorRequestParams, options: FilterCallbacks): Set<PushJourneyFilter> {
            // Filters are derived when the request is not an interval push, or is one with no
            // stored filters. Otherwise the stored filters are used as they are.
            if (params.requestType != RequestType3.INTERVAL_PUSH || params.pushJourneyFilters.isEmpty()) {
                val list: ArrayList<JourneyFilter> = arrayListOf()
                val request = params
                JourneyFilterMapper.addFilters(list, request, options)
                options.addOptionFilters(list, null)
                val result = list.map {
                    PushJourneyFilter(it.order, it.mode.toString(), it.type.toString(), it.value, it.meta)
                }.toSet()
                return result
            } else {
                return params.pushJourneyFilters.toSet()
            }
        }

        // This switches to Dispatchers.IO, runs the block with the shared instance and returns the
        // block's result to the suspended caller.
        suspend fun <T> run(block: suspend (PushRepository) -> T): T {
            return withContext(Dispatchers.IO) { block.invoke(instance) }
        }
    }
}
