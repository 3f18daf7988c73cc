package talnolor

import android.app.Activity

/**
 * One configured tracker as Webbug drives it: the app's screen and event names go in, each
 * tracker maps them to its service's names.
 */
interface Tracker {
    fun startSession()

    fun endSession()

    fun trackScreen(activity: Activity?, screenName: String, properties: Map<String, String?>)

    fun trackEvent(eventName: String, properties: Map<String, String?>)

    fun trackEvent(category: String, action: String, properties: Map<String, String?>)

    /** An event already in the service's own names, passed on unmapped. */
    fun trackExternalEvent(category: String, action: String, parameters: Map<String, String>?)

    /** A screen already in the service's own names ([path] if given, else [name]), passed on unmapped. */
    fun trackExternalScreen(activity: Activity?, name: String, path: String?, parameters: Map<String, String>?)
}
