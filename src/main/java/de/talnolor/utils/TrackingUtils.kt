package de.talnolor.utils

/**
 * Values the usage tracking reports.
 */
object TrackingUtils {
    /** The name a picker tab (by its key) is reported under. */
    @JvmStatic
    fun getTrackingParamForTab(tabKey: String): String = tabKey.lowercase()
}
