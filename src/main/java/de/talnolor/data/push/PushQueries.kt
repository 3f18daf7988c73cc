package de.talnolor.data.push

import android.content.Context
import androidx.room.util.performBlocking
import de.talnolor.android.R
import de.talnolor.utils.DateTimeUtils
import talnolor.PauseInfo
import talnolor.PushEvents
import de.talnolor.app.MainConfig
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Connection
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnolor.HciServiceFactory

/** The details' alert queries on the push store. */
object PushQueries {
    suspend fun <T> query(block: suspend PushQueries.() -> T): T = withContext(Dispatchers.IO) { block() }

    /** A one-off alert of this trip, or a repeating one of it on the trip's weekday ("__1____"). */
    fun hasSubscription(connection: Connection): Boolean = getSubscription(connection) != null

    fun getSubscription(connection: Connection): PushAbo? {
        val day = connection.departureDate.dayOfWeek.ordinal
        val pattern = (0..6).joinToString("") { if (it == day) "1" else "_" }
        return PushDatabase.getDatabase(MainConfig.instance.context).getDao().createAbo(connection.checksum, connection.checksumAnyDay, pattern)
    }

    /** Runs [block] on the push store, off the main thread, as [query] does. */
    suspend fun <T> runOnRepository(block: suspend PushQueries.() -> T): T = query(block)

    /** The stored subscription with the server id [id]. */
    fun getSubscription(id: String): PushAbo? = getAbo(id)

    /**
     * The pause state of [abo] now: paused while its pause limit lies ahead or while the server has
     * snoozed it for today.
     */
    fun createPauseInfo(context: Context, abo: PushAbo): PauseInfo {
        val until = abo.pauseLimit?.takeIf { it > DateTimeUtils.now() }
        val paused = until != null || abo.status == PushAbo.Status.SNOOZED_TODAY
        return PauseInfo(paused, until, if (paused) context.getString(R.string.haf_push_ov_pausetoday) else null)
    }

    fun getAbo(id: String): PushAbo? = PushDatabase.getDatabase(MainConfig.instance.context).getDao().getConnection(id)

    /** The push messages stored for the alert, oldest first. */
    fun getMessages(abo: PushAbo): List<PushEvent> {
        val dao = PushDatabase.getDatabase(MainConfig.instance.context).getDao()
        val events = mutableMapOf(abo.id to mutableListOf<PushEvent>())
        performBlocking(dao.database, true, false) { dao.loadPushEventsByAboId(it, events) }
        return events.getValue(abo.id)
    }

    /** Deletes the trip's alert on the server, then here; the screens that show subscriptions read them again ([PushEvents]). */
    suspend fun deleteSubscription(connection: Connection) {
        val abo = getSubscription(connection) ?: return
        val context = MainConfig.instance.context
        HciServiceFactory.createSubscriptionService(context).deleteSubscription(PushRegistrationHandler.instance.getUserId(context), abo.id)
        PushDatabase.getDatabase(context).getDao().deleteAbo(abo.id)
        postEvent(PushEvents.subscriptionUpdated, abo.id)
    }
}
