/*
 * Holds one journey as an ordered list of sections plus timing, state and tariff data, and is read
 * and written with kotlinx.serialization. Departure and arrival come from the first and last
 * section, and duration prefers realtime seconds over planned ones. Each checksum uses the
 * serialized value when present; otherwise it is folded lazily from section times, platforms and
 * names and then cached. Tariff and its updated flag are the only fields that can change after
 * construction.
 */
package de.talnolor.model

import talnolor.ChangeRating
import talnolor.ConnectionAlternativeState
import talnolor.ConnectionGisType
import talnolor.ConnectionSubscriptionState
import talnolor.MessageHolder
import talnolor.TimeStamp
import talnolor.TripInfo
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime
import kotlinx.datetime.daysUntil
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The underscore-prefixed fields are serialized under plain names and exposed through the
 * properties below. Because they are constructor vars, they also count in equals and copy.
 */
@Serializable
data class Connection(
    val departureDate: @Contextual LocalDate,
    override val sections: List<@Contextual ProductItem>,
    override val durationInSeconds: Int? = null,
    val rtDurationInSeconds: Int? = null,
    override val distance: Int = -1,
    val usableTimeInSeconds: Int? = null,
    val transferCount: Int,
    val operationDays: TimetableInfo? = null,
    val ecoInformation: EcoInformation = EcoInformation(null, null),
    val id: String? = null,
    val gisType: ConnectionGisType? = null,
    val reconstructionKey: String? = null,
    val rtBadElementIndex: Int = -1,
    val problemState: ProblemState = ProblemState.NO_INFO,
    val alternativeState: ConnectionAlternativeState = ConnectionAlternativeState.UNKNOWN,
    val changeRating: ChangeRating = ChangeRating.NO_INFO,
    val connectionSubscriptionState: ConnectionSubscriptionState = ConnectionSubscriptionState.NO,
    val intervalSubscriptionState: ConnectionSubscriptionState = ConnectionSubscriptionState.NO,
    @SerialName("tariff")
    var _tariff: TariffConnection? = null,
    val isSearchOnTripAllowed: Boolean = false,
    @SerialName("checksum")
    val _checksum: String? = null,
    @SerialName("checksumAnyDay")
    val _checksumAnyDay: String? = null,
    @SerialName("isTariffDataUpdated")
    var _isTariffDataUpdated: Boolean = false,
    val isRideable: Boolean = true,
    val isReconstructed: Boolean = false,
    val viaLocations: List<Location2> = emptyList(),
    val calculationTime: TimeStamp? = null,
    val timeFormat: TimeFormatDetails? = null,
    override val messages: List<Message> = emptyList(),
) : MessageHolder, TripInfo {

    // Checksums computed on demand when none was delivered with the connection
    private val computedChecksum: String by lazy { computeChecksum(true) }
    // Each is computed at most once, and only when the matching serialized checksum is null.
    private val computedChecksumAnyDay: String by lazy { computeChecksum(false) }

    // Realtime duration if known, otherwise the planned duration
    @Transient
    val duration: Duration = (rtDurationInSeconds ?: durationInSeconds ?: 0).toDuration(DurationUnit.SECONDS)

    val checksum: String
        get() = _checksum ?: computedChecksum

    var tariff: TariffConnection?
        get() = _tariff
        set(value) { _tariff = value }

    var isTariffDataUpdated: Boolean
        get() = _isTariffDataUpdated
        set(value) { _isTariffDataUpdated = value }

    val checksumAnyDay: String
        get() = _checksumAnyDay ?: computedChecksumAnyDay

    // Throws NoSuchElementException when sections is empty, as does departure.
    override val arrival: TariffFare
        get() = sections.last().arrival

    override val departure: TariffFare
        get() = sections.first().departure

    /** The stop the trip ends at: its [arrival]. */
    val arrivalStop: TariffFare
        get() = arrival

    /** The day the times of the trip's stops are taken on: its [departureDate]. */
    val referenceDate: LocalDate
        get() = departureDate

    /** The day part of the trip's departure: its [departureDate]. */
    val datepart: LocalDate
        get() = departureDate

    fun getSection(index: Int): ProductItem {
        return sections[index]
    }

    /**
     * Builds a checksum from the times, platforms and names of all journey sections.
     * Without [withDepartureDate] a fixed base date is used, so the result does not depend on the day.
     */
    fun computeChecksum(withDepartureDate: Boolean): String {
        var sum = 0L
        for (section in sections) {
            // Sections that are not Connection2 add nothing. A connection with no such sections
            // gives "00000000_4".
            if (section is Connection2) {
                // The factor restarts at 1 for each section, so name weights never carry over from
                // one section to the next.
                var factor = 1
                val baseDate = LocalDate(1980, 1, 1)
                val date = if (withDepartureDate) departureDate else baseDate
                // The !! calls throw if a Connection2 section lacks a departure or arrival time.
                val departure = date.atTime(section.departure.departureTime!!)
                val departureMinutes = departure.hour * 60 + departure.minute
                baseDate.daysUntil(departure.date)
                var value = sum + departureMinutes
                val arrival = date.atTime(section.arrival.arrivalTime!!)
                val arrivalMinutes = arrival.hour * 60 + arrival.minute
                baseDate.daysUntil(arrival.date)
                // Swaps the high and low 16 bits of the lower 32 bits before adding the arrival
                // minutes; any bits above 32 are dropped here. Example: departure 08:30 gives 510
                // = 0x1FE, which becomes 0x01FE0000, and an arrival at 09:15 adds 555 for
                // 0x01FE022B.
                value = ((value and 0xFFFF0000L) shr 16) + ((value and 0xFFFFL) shl 16) + arrivalMinutes
                // Swaps the two bytes inside each 16-bit half, so 0x01FE022B becomes 0xFE012B02.
                value = ((value and 0xFF000000L) shr 8) + ((value and 0xFF0000L) shl 8) +
                    ((value and 0xFF00L) shr 8) + ((value and 0xFFL) shl 8)
                // A platform is added only when its display name parses as an integer: "7" adds 7,
                // while "7a" or a missing platform adds 0.
                value += try {
                    section.departure.platform?.displayName()?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                    0
                }
                value += try {
                    section.arrival.platform?.displayName()?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                    0
                }
                sum = value
                // Each non-space character adds its code times a rising weight. Spaces do not
                // advance the weight, so "IC 5" adds 73 times 1 plus 67 times 2 plus 53 times 3,
                // which is 366.
                for (c in section.name) {
                    if (c != ' ') {
                        sum += (c.code * factor).toLong()
                        factor++
                    }
                }
            }
        }
        // Only the low 32 bits are kept, written as eight hex digits with leading zeros.
        val hex = (sum and 0xFFFFFFFFL).toString(16).padStart(8, '0').uppercase(Locale.ROOT)
        return hex.uppercase(Locale.ROOT) + "_4"
    }
}
