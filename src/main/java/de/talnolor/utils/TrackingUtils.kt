package de.talnolor.utils

import de.talnolor.data.PushAbo
import de.talnolor.tracking.Webbug

/**
 * Values the usage tracking reports.
 */
object TrackingUtils {
    /** The name a picker tab (by its key) is reported under. */
    @JvmStatic
    fun getTrackingParamForTab(tabKey: String): String = tabKey.lowercase()

    /**
     * Reports that the user added ([Webbug.ACTION_ADD]), changed ([Webbug.ACTION_EDIT]) or deleted
     * ([Webbug.ACTION_DELETE]) the push abo [abo]; the kind of abo goes along as "type".
     */
    @JvmStatic
    fun trackPushEvent(action: Int, abo: PushAbo) {
        val actionName = when (action) {
            Webbug.ACTION_ADD -> "add"
            Webbug.ACTION_EDIT -> "edit"
            Webbug.ACTION_DELETE -> "delete"
            else -> action.toString()
        }
        Webbug.trackEvent("push", actionName, Webbug.Property2("type", abo.javaClass.simpleName))
    }
}
