package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import talnolor.ChangeRating
import talnolor.MessageHolder
import talnolor.ProductType

/**
 * One section of a connection: a ride on a journey ([Connection2]) or any other leg such as a
 * walk or transfer ([Section]). It runs from the first to the last stop of its [stopSequence];
 * durations are in seconds, the distance in metres (-1 unknown), and the change fields describe
 * the change into this section. The kind is written as "gisType", clear of the class
 * discriminator.
 */
@Serializable
sealed class ProductItem : MessageHolder {
    abstract val name: String
    abstract val type: ProductType
    abstract val stopSequence: StopSequence
    abstract val duration: Int?
    abstract val distance: Int
    abstract val changeRating: ChangeRating
    abstract val changeDuration: Int?
    abstract val changeText: String?
    abstract val secId: String?
    abstract val hidden: Boolean

    /** The icon of the section: that of the journey's line, or the section's own. */
    abstract val icon: Icon2

    /** The line a journey section runs as; null for other sections. */
    val productInfo: LocationLine?
        get() = (this as? Connection2)?.journey?.product

    val departure: TariffFare
        get() = stopSequence.stops.first()

    /** The stop the section starts at: its [departure]. */
    val departureStop: TariffFare
        get() = departure

    /** The stop the section ends at: its [arrival]. */
    val arrivalStop: TariffFare
        get() = arrival

    val arrival: TariffFare
        get() = stopSequence.stops.last()
}

/**
 * A section ridden on a [journey]; its name is the journey's.
 */
@Serializable
data class Connection2(
    val journey: Journey,
    @SerialName("gisType") override val type: ProductType = ProductType.JOURNEY,
    override val stopSequence: StopSequence,
    override val duration: Int? = null,
    override val distance: Int = -1,
    override val changeRating: ChangeRating = ChangeRating.NO_INFO,
    override val changeDuration: Int? = null,
    override val messages: List<Message> = emptyList(),
    override val changeText: String? = null,
    override val secId: String? = null,
    override val hidden: Boolean = false,
) : ProductItem() {
    override val name: String
        get() = journey.name

    override val icon: Icon2
        get() = journey.product.icon
}

/**
 * A section not ridden on a journey (walk, transfer, bike, ...), with its own name, icon and
 * line styles for the overview and the details.
 */
@Serializable
data class Section(
    override val name: String = "",
    @SerialName("gisType") override val type: ProductType = ProductType.WALK,
    override val icon: Icon2 = Icon2(),
    val overviewStyle: StyledLine = StyledLine(),
    val detailStyle: StyledLine = StyledLine(),
    override val stopSequence: StopSequence,
    override val duration: Int? = null,
    override val distance: Int = -1,
    override val changeRating: ChangeRating = ChangeRating.NO_INFO,
    override val changeDuration: Int? = null,
    override val messages: List<Message> = emptyList(),
    override val changeText: String? = null,
    override val secId: String? = null,
    override val hidden: Boolean = false,
    /** The section's turn-by-turn guidance; none when the result has no navigation data. */
    val navigation: SectionNavigation = SectionNavigation(),
) : ProductItem() {
    companion object {
        /** The display state that every section view reads; it is set before they are refreshed. */
        @JvmStatic
        var state: SectionState? = null
    }
}
