package talnolor

import de.talnolor.tracking.UsageTracker

/**
 * The Firebase tracker with its mapping; [delegate] is set once the tracker has been made.
 */
class FirebaseTrackerAdapter(config: TrackingConfig) : TrackerEntry(null, config) {
    @JvmField
    var delegate: FirebaseTrackerBase? = null

    override val usageTracker: UsageTracker?
        get() = delegate
}
