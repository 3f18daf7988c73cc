/*
 * Records screen, event, session and identity calls as rows in a local tracking database, for
 * debugging. Rows are written only while a session scope exists. startSession creates that scope
 * only when the "tracking_logging_enable" debug setting is on, and endSession clears it. Each
 * logged event launches its own insert on the IO dispatcher.
 */
package de.talnolor.tracking

import android.content.Context
import de.talnolor.data.tracking.TrackingDatabase
import de.talnolor.data.tracking.TrackingEvent
import de.talnolor.tracking.data.TrackingEntry
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import talnolor.DebugSettings

class DebugTracker(private val context: Context) : UsageTracker {
    /**
     * While this is null, logEvent silently drops events.
     */
    private var sessionJob: CoroutineScope? = null

    override fun trackScreen(entry: TrackingEntry?) {
        logEntry("SCREEN: ", entry)
    }

    override fun trackEvent(entry: TrackingEntry?) {
        logEntry("EVENT: ", entry)
    }

    override fun startSession(entry: TrackingEntry?) {
        if (DebugSettings.getBoolean("tracking_logging_enable")) {
            // When the setting is off, no scope is created and every event in this session is
            // discarded.
            sessionJob = CoroutineScope(Dispatchers.IO)
        }
        logEntry("SESSION START: ", entry)
    }

    override fun endSession() {
        // Logged before the scope is completed so this last event can still be launched and written.
        logEvent("SESSION END", null)
        (sessionJob?.coroutineContext?.get(Job) as? CompletableJob)?.complete()
        // After this, events are dropped until the next startSession.
        sessionJob = null
    }

    private fun logEntry(prefix: String, entry: TrackingEntry?) {
        // Parameters are joined as "a=1;b=2". A null entry logs only the prefix, with empty
        // parameters.
        logEvent(prefix + (entry?.name ?: ""), entry?.params?.joinToString(";") { "${it.name}=${it.value}" } ?: "")
    }

    private fun logEvent(name: String?, params: String?) {
        val event = TrackingEvent(name ?: "", params ?: "")
        sessionJob?.launch {
            TrackingDatabase.getInstance(context).trackingEventDao().insert(event)
        }
    }

    override fun updateIdentity() {
        logEvent("ID UPDATED", null)
    }
}
