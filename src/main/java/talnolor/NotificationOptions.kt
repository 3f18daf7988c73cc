package talnolor

import kotlinx.serialization.Serializable

/**
 * When a subscription notifies: [initialDelay] minutes of delay before the first message,
 * [leadTime] minutes before departure, and [departureWithoutRtMin] minutes before a departure
 * without real-time data.
 */
@Serializable
class NotificationOptions(
    val initialDelay: Int? = null,
    val leadTime: Int? = null,
    val departureWithoutRtMin: Int? = null,
)
