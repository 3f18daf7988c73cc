/*
 * Serializable settings of the my trips subscription: lead time and initial notification delay are
 * each an enabled flag, a default in minutes and a list of selectable minute values. The commuter
 * periods default to null, so input may omit them.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Configuration of the my trips subscription
@Serializable
@SerialName("de.talnolor.mytrips.MyTripsSubscriptionConfiguration")
data class MyTripsSubscriptionConfiguration(
    val leadTimeConfiguration: LeadTimeConfiguration,
    val initialNotificationDelayConfiguration: InitialNotificationDelayConfiguration,
    val commuterDefaultPeriod: Int? = null,
    val commuterMaxPeriod: Int? = null,
) {
    /**
     * Serial names here and on the other classes are fixed strings, so moving these classes to
     * another package does not change their encoded names.
     */
    @Serializable
    @SerialName("de.talnolor.mytrips.MyTripsSubscriptionConfiguration.LeadTimeConfiguration")
    data class LeadTimeConfiguration(
        val isEnabled: Boolean,
        val defaultInMinutes: Int,
        val leadTimeValuesInMinutes: List<Int>,
    )

    /**
     * Same shape as the lead time settings, but serialized under its own name.
     */
    @Serializable
    @SerialName("de.talnolor.mytrips.MyTripsSubscriptionConfiguration.InitialNotificationDelayConfiguration")
    data class InitialNotificationDelayConfiguration(
        val isEnabled: Boolean,
        val defaultInMinutes: Int,
        val initialNotificationDelayValuesInMinutes: List<Int>,
    )
}
