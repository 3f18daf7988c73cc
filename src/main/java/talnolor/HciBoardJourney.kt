package talnolor

import de.talnolor.model.Icon2
import de.talnolor.model.Journey
import de.talnolor.model.LocationLine
import de.talnolor.model.Product
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One journey of a station board: its id and date, its product ([productIndex] into the common
 * products), its direction, its stop at the board's station, whether it is cancelled, and the
 * codes of its attributes (comma-separated, read by [AttributeParser]).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourney")
class HciBoardJourney(
    val jid: String? = null,
    val date: String? = null,
    @SerialName("prodX")
    val productIndex: Int? = null,
    @SerialName("dirTxt")
    val directionText: String? = null,
    @SerialName("stbStop")
    val stop: HciBoardStop? = null,
    @SerialName("isCncl")
    val isCancelled: Boolean = false,
    @SerialName("attrCode")
    val attributeCode: String? = "",
) {
    /** Whether the server reports live times for the journey at the board's station. */
    fun isRealtime(): Boolean = stop?.departureRealTime != null || stop?.arrivalRealTime != null

    /** The journey as the app shows it: named after its product, with the product's class bits. */
    fun toJourney(common: CommonData): Journey {
        val product = productIndex?.let { common.productList.getOrNull(it) }
        val name = product?.name.orEmpty()
        return Journey(
            name = name,
            product = LocationLine(name, product?.category, Product((product?.cls ?: 0).toUInt()), Icon2()),
        )
    }
}

/**
 * A journey's stop at the board's station: the station ([locationIndex] into the common
 * locations), planned and live times (`HHmmss`, with a leading day offset after midnight) and
 * platforms, and the flags for a stop that cannot be boarded or left, or is cancelled.
 */
@Serializable
class HciBoardStop(
    @SerialName("locX")
    val locationIndex: Int = 0,
    @SerialName("dTimeS")
    val departureTime: String? = null,
    @SerialName("dTimeR")
    val departureRealTime: String? = null,
    @SerialName("aTimeS")
    val arrivalTime: String? = null,
    @SerialName("aTimeR")
    val arrivalRealTime: String? = null,
    @SerialName("dPlatfS")
    val departurePlatform: String? = null,
    @SerialName("dPlatfR")
    val departureRealPlatform: String? = null,
    @SerialName("aPlatfS")
    val arrivalPlatform: String? = null,
    @SerialName("aPlatfR")
    val arrivalRealPlatform: String? = null,
    @SerialName("dInR")
    val departureReachable: Boolean? = null,
    @SerialName("aOutR")
    val arrivalReachable: Boolean? = null,
    @SerialName("dCncl")
    val departureCancelled: Boolean? = null,
    @SerialName("aCncl")
    val arrivalCancelled: Boolean? = null,
)
