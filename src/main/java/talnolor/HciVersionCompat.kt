package talnolor

import de.talnolor.app.MainConfig
import kotlin.reflect.KMutableProperty0

/**
 * Request fields whose value depends on the HCI interface extension the server speaks, named in
 * the config value `HCI_EXT` (comma-separated).
 */
object HciVersionCompat {
    /** Whether the server speaks one of [versions]. */
    fun serverSpeaksAny(versions: Array<out String>): Boolean {
        val ext = MainConfig.instance.getString("HCI_EXT", null) ?: return false
        return ext.split(',').any { it.trim() in versions }
    }

    /** Sets [property] to [value] only when the server speaks one of [versions]; else it stays as it is. */
    fun <T> setForVersions(property: KMutableProperty0<T>, value: T, vararg versions: String) {
        if (serverSpeaksAny(versions)) {
            property.set(value)
        }
    }

    /** Clears [property] (sets it to null) when the server speaks one of [versions], which do not know the field. */
    fun <T> clearForVersions(property: KMutableProperty0<T?>, vararg versions: String) {
        if (serverSpeaksAny(versions)) {
            property.set(null)
        }
    }
}
