package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * A subscription to one train run [jid] from [depLoc] at [departureTime] to [arrLoc] at
 * [arrivalTime] on the [serviceDays].
 */
@Serializable
class JourneySubscription(
    val serviceDays: ServiceDays,
    val jid: String,
    val arrLoc: @Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem? = null,
    val depLoc: @Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem? = null,
    val notifyOptions: NotificationOptions? = null,
    val monitorFlags: List<MonitorFlag> = emptyList(),
    val arrivalTime: String? = null,
    val departureTime: String? = null,
)
