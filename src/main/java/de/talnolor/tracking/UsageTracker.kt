package de.talnolor.tracking

import de.talnolor.tracking.data.TrackingEntry

/**
 * A tracking service: it receives the app's sessions, screens and events in its own names (the
 * entries its mapping made).
 */
interface UsageTracker {
    fun updateIdentity()

    fun startSession(entry: TrackingEntry?)

    fun endSession()

    fun trackScreen(entry: TrackingEntry?)

    fun trackEvent(entry: TrackingEntry?)
}
