/*
 * Adapts a UsageTracker to the Tracker calls. App-named screens and events are looked up in
 * TrackingConfig, which gives null for names its mapping lacks, so nothing is sent for those.
 * External calls skip the mapping and go straight to the service. Every call does nothing while
 * usageTracker is null, and subclasses may override that getter to supply another service.
 */
package talnolor

import android.app.Activity
import de.talnolor.tracking.UsageTracker
import de.talnolor.tracking.data.TrackingEntry
import de.talnolor.tracking.data.TrackingParam

/**
 * A [UsageTracker] with its mapping: screens and events that the mapping names are passed on in
 * the service's names, the others are left out.
 */
open class TrackerEntry(private val tracker: UsageTracker?, val config: TrackingConfig) : Tracker {
    /** The service the entries go to. */
    protected open val usageTracker: UsageTracker?
        get() = tracker

    override fun startSession() {
        usageTracker?.startSession(config.session())
    }

    override fun endSession() {
        usageTracker?.endSession()
    }

    override fun trackScreen(activity: Activity?, screenName: String, properties: Map<String, String?>) {
        config.screen(screenName, properties)?.let { usageTracker?.trackScreen(it) }
    }

    override fun trackEvent(eventName: String, properties: Map<String, String?>) {
        config.event(eventName, properties)?.let { usageTracker?.trackEvent(it) }
    }

    override fun trackEvent(category: String, action: String, properties: Map<String, String?>) {
        // The category joins the properties under PARAM_CATEGORY and replaces any property of that
        // name; the action is the name looked up in the event mapping.
        config.event(action, properties + (TrackingConfig.PARAM_CATEGORY to category))?.let { usageTracker?.trackEvent(it) }
    }

    override fun trackExternalEvent(category: String, action: String, parameters: Map<String, String>?) {
        usageTracker?.trackEvent(TrackingEntry(action, params(parameters.orEmpty() + (TrackingConfig.PARAM_CATEGORY to category))))
    }

    override fun trackExternalScreen(activity: Activity?, name: String, path: String?, parameters: Map<String, String>?) {
        // A given path is sent as the screen name in place of name.
        usageTracker?.trackScreen(TrackingEntry(path ?: name, params(parameters.orEmpty())))
    }

    private fun params(values: Map<String, String>) = values.map { TrackingParam(it.key, it.value) }
}
