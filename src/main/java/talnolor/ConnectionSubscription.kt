package talnolor

import kotlinx.serialization.Serializable

/**
 * A subscription to one connection, known to the server by its reconstruction context
 * [ctxRecon]. The HCSS fields are sent only to servers that speak that interface version.
 */
@Serializable
class ConnectionSubscription(
    val serviceDays: ServiceDays,
    val ctxRecon: String,
    val connectionInfo: List<String> = emptyList(),
    val notifyOptions: NotificationOptions? = null,
    val monitorFlags: List<MonitorFlag> = emptyList(),
) {
    var hcssFlag: Boolean? = null
    var hcssLimit: Int? = null
    var hcssOption: Boolean? = null
}
