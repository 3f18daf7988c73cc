/*
 * Serializable order-item response with an optional offer map and a booking wrapper typed to
 * NextBikeBookingProperties, both null by default.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.NextBikeOrderItemResponseDto")
data class NextBikeOrderItemResponseDto(
    override val offer: OfferMap<OfferKey, OfferValue>? = null,
    override val bookingInformation: BookingWrapper<NextBikeBookingProperties>? = null
) : SpecBase<NextBikeBookingProperties>()
