package talnolor

import kotlinx.serialization.Serializable

/**
 * One day of a connection request as the HCI model sends it: the connection's reconstruction
 * [context] and, for forward searches, the day's date [label].
 */
@Serializable
class DayEntry(val context: String?) {
    var label: String? = null
}
