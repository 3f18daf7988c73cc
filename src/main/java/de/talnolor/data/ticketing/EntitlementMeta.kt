package de.talnolor.data.ticketing

import de.talnolor.utils.DateTimeUtils
import talnolor.BookeeType
import talnolor.DisplayState
import talnolor.EntitlementOption
import talnolor.EntitlementStatus
import talnolor.LoadingState

/**
 * The stored data of a bought ticket entitlement (table entitlementMeta): what the ticket list shows
 * of it, where its web content is loaded from, how far that loading got, and when it was purchased
 * and is valid (epoch milliseconds, 0 when unknown).
 */
data class EntitlementMeta(
    val id: String,
    val sortingIndex: Int,
    val name: String?,
    val info: String?,
    val price: String?,
    val providerIconUrl: String?,
    val loadURL: String?,
    val errorURL: String?,
    val entitlementObjectType: EntitlementType?,
    val loadingState: LoadingState?,
    val httpStatus: Int,
    val purchasedAt: Long,
    val validFrom: Long,
    val validUntil: Long,
    val entitlementStatus: EntitlementStatus?,
    val bookingId: String?,
    val entitlementOptions: List<EntitlementOption>,
    val displayState: DisplayState?,
    val bookeeType: BookeeType?,
) {
    /** A booking (of a vehicle or a ride) rather than a ticket; bookings are shown by their purchase time. */
    val isBooking: Boolean by lazy { createLazyValue(this) }

    /** Whether the validity has ended by now; an entitlement without an end of validity never expires. */
    val isExpired: Boolean
        get() = resolve(this)

    companion object {
        /** Computes [isBooking] of [meta]: its object type is a booking. */
        @JvmStatic
        fun createLazyValue(meta: EntitlementMeta): Boolean = meta.entitlementObjectType == EntitlementType.BOOKING

        /** Computes [isExpired] of [meta] against the current time. */
        @JvmStatic
        fun resolve(meta: EntitlementMeta): Boolean = meta.validUntil > 0 && meta.validUntil <= DateTimeUtils.getCurrentTimeMillis()
    }
}
