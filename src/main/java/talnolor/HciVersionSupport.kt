package talnolor

import de.talnolor.app.MainConfig
import kotlin.reflect.KMutableProperty0

/**
 * Fields that only servers of a given HCI interface extension understand. The extensions the
 * server speaks are those named in the comma-separated config value `HCI_EXT`.
 */
object HciVersionSupport {
    fun isSupported(version: String): Boolean =
        MainConfig.instance.getString("HCI_EXT", null)?.split(',')?.any { it.trim() == version } == true

    /** Sets [property] to [value] only when the server speaks [version]; else it stays unset. */
    fun <T> setIfSupported(property: KMutableProperty0<T>, value: T, version: String) {
        if (isSupported(version)) {
            property.set(value)
        }
    }
}
