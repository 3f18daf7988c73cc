package de.talnolor.tracking

import de.talnolor.tracking.data.TrackingEntry

/**
 * The tracker of the "external" entry: it hands everything to the tracking service that the
 * embedding code sets as [delegate]; without one, nothing is tracked.
 */
class ExternalUsageTracker private constructor() : UsageTracker {
    @Volatile
    var delegate: UsageTracker? = null

    override fun updateIdentity() {
        delegate?.updateIdentity()
    }

    override fun startSession(entry: TrackingEntry?) {
        delegate?.startSession(entry)
    }

    override fun endSession() {
        delegate?.endSession()
    }

    override fun trackScreen(entry: TrackingEntry?) {
        delegate?.trackScreen(entry)
    }

    override fun trackEvent(entry: TrackingEntry?) {
        delegate?.trackEvent(entry)
    }

    companion object {
        private val instance = ExternalUsageTracker()

        @JvmStatic
        fun getInstance(): ExternalUsageTracker = instance
    }
}
