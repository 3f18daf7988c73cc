package talnolor

import android.util.Log

/**
 * Notes which parts of the HCI model the client sends, with the server model versions they belong
 * to, in the debug log.
 */
object Analytics {
    private const val TAG = "HciAnalytics"

    /** The encryption mode of the client set up last. */
    var cryptMode: String? = null

    fun track(event: ClientInfoEvent, vararg versions: String) {
        Log.d(TAG, "$event for ${versions.joinToString()}")
    }

    /** Notes the part [action] names (or [default] when it names none) with its model [versions]. */
    fun register(action: () -> Any?, default: Any?, vararg versions: String) {
        Log.d(TAG, "${action() ?: default} for ${versions.joinToString()}")
    }
}
