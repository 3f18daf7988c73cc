package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A usage of a sales platform booking as `GET {base}/usage/{id}` returns it: its status, its
 * details (fare and ticket), the provider of its fare, the journey it was booked for and the legs
 * it is valid on.
 */
@Serializable
class UsageDto(
    @SerialName("status") private val usageStatus: UsageStatus = UsageStatus.UNKNOWN,
    @SerialName("details") private val usageDetails: UsageDetailsDto? = null,
    @SerialName("fareProvider") private val usageFareProvider: String? = null,
    @SerialName("journey") private val usageJourney: UsageJourneyDto? = null,
    @SerialName("validLegs") private val usageValidLegs: List<UsageLegDto>? = null,
) {
    fun status(): UsageStatus = usageStatus

    fun details(): UsageDetailsDto? = usageDetails

    fun fareProvider(): String? = usageFareProvider

    fun journey(): UsageJourneyDto? = usageJourney

    fun validLegs(): List<UsageLegDto>? = usageValidLegs
}

/** The state of a usage, in the order of the booking state texts (`haf_booking_state_common_*`). */
@Serializable
enum class UsageStatus {
    UNKNOWN,
    NOT_USED,
    IN_USE,
    USAGE_ENDED,
    USAGE_ENDED_AND_PRICE_AVAILABLE,
    USAGE_CANCELED,
}

/** The fare and the ticket (its text) of a usage. */
@Serializable
class UsageDetailsDto(val fare: FareDto? = null, val ticket: String? = null)

/** The fare of a usage; its `type` names the kind. */
@Serializable
sealed class FareDto

/** A fare that the mobility provider itself sets, with the booking's subject and the provider's booking code. */
@Serializable
@SerialName("provider")
class ProviderFare(val subject: String? = null, val bookingCode: String? = null) : FareDto()

/** The journey a usage was booked for. */
@Serializable
class UsageJourneyDto(val connection: UsageConnectionDto? = null)

/** The connection of a booked journey: the names of its lines. */
@Serializable
class UsageConnectionDto(val lines: List<String>? = null)

/** A leg a usage is valid on, from the stop [orig] to the stop [dest]. */
@Serializable
class UsageLegDto(val orig: String? = null, val dest: String? = null)
