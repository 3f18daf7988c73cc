/*
 * A serializable commuter trip entry that holds start, destination, via points and subscription
 * settings. Its key comes from the subscription id, and its reference date is set when the item is
 * created.
 */
package talnolor

import de.talnolor.model.Location2 as Location
import de.talnolor.utils.defaultTimeZone
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("commuter")
data class CommuterTripItem(
    val start: Location,
    val destination: Location,
    val viaLocations: List<ViaLocation> = emptyList(),
    val iosLocationsPayload: String? = null,
    val refConnectionContext: String? = null,
    val subscriptionSettings: @Serializable(with = MyTripsItem.SubscriptionSettings.SubscriptionSettingsSerializer::class) MyTripsItem.SubscriptionSettings,
) : MyTripsItem() {
    /**
     * This is evaluated at construction, so it holds the current date in the default time zone at
     * that moment.
     */
    val referenceDate: LocalDate = Clock.System.now().toLocalDateTime(defaultTimeZone).date
    /**
     * Items with the same subscription id get equal keys.
     */
    override val key: String = subscriptionSettings.id.toString()
    /**
     * This is always null as declared.
     */
    val expirationInstant: Instant? = null

    /**
     * Only constructor properties are listed, so referenceDate, key and expirationInstant are left
     * out.
     */
    override fun toString(): String {
        return "CommuterTripItem(start=$start, destination=$destination, viaLocations=$viaLocations, iosLocationsPayload=$iosLocationsPayload, refConnectionContext=$refConnectionContext, subscriptionSettings=$subscriptionSettings)"
    }
}
