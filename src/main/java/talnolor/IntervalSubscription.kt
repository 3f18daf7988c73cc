package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * A subscription to all connections from [depLoc] to [arrLoc] (via [viaLocL]) that leave within
 * [period] minutes after [time] on the [serviceDays].
 */
@Serializable
class IntervalSubscription(
    val arrLoc: @Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem,
    val depLoc: @Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem,
    val serviceDays: ServiceDays,
    val period: Int,
    val time: String,
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val monitorFlags: List<MonitorFlag> = emptyList(),
    val viaLocL: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem> = emptyList(),
    val notifyOptions: NotificationOptions? = null,
)
