package talnolor

import android.util.Log
import kotlin.reflect.KMutableProperty0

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

    /** Notes the model field [property] with its model [versions] and hands it out as a [VersionedProperty]. */
    fun <T> register(property: KMutableProperty0<T>, default: T, vararg versions: String): VersionedProperty<T> {
        register({ property.get() }, default, *versions)
        return VersionedProperty(property, default, versions)
    }
}
