package talnolor

import de.talnolor.model.Icon2
import de.talnolor.model.LocationLine
import de.talnolor.model.ProductItem
import de.talnolor.utils.Text
import de.talnolor.utils.UiText
import kotlinx.datetime.Instant

/**
 * One row of the connection details: a walk at the start or end ([Walk]), a change ([Transfer]), a
 * section ridden or travelled ([Journey]) and, last, the destination ([Destination]).
 */
sealed class ConnectionDetailsItem {

    /**
     * The next instant after [now] at which the row shows something else (a stop of it is reached
     * or left); null when it does not change any more.
     */
    open fun nextUpdate(now: Instant): Instant? = null

    /** A walk from [departureName] to [arrivalName], with its times. */
    data class Walk(
        val icon: Icon2,
        val departureName: String,
        val arrivalName: String,
        val departureTime: Text,
        val arrivalTime: Text,
    ) : ConnectionDetailsItem()

    /** A change: how long it takes ([durationText]) and the platform it leads to. */
    data class Transfer(
        val icon: Icon2,
        val durationText: Text,
        val platformText: Text?,
    ) : ConnectionDetailsItem()

    /**
     * A section: its line ([productInfo], [badge]), where and when it starts and ends with the info
     * icons and messages there, its platform, its duration or distance, the stops it passes, the
     * journeys that can be taken instead and the section's header and footer messages.
     */
    data class Journey(
        val icon: Icon2,
        val productInfo: LocationLine?,
        val departureName: String,
        val departureTime: Text,
        val departureInfoIcon: MessageItem?,
        val departureMessages: List<MessageItem>,
        val arrivalName: String,
        val arrivalTime: Text,
        val arrivalInfoIcon: MessageItem?,
        val arrivalMessages: List<MessageItem>,
        val badge: ProductBadge,
        val platformText: Text?,
        val durationText: UiText?,
        val intermediateStops: IntermediateStops?,
        val alternativesText: Text?,
        val alternatives: List<Alternative>?,
        val headerMessages: List<MessageItem>,
        val footerMessages: List<MessageItem>,
    ) : ConnectionDetailsItem() {

        /** The next change of progress at one of the section's stops. */
        override fun nextUpdate(now: Instant): Instant? =
            intermediateStops?.stops?.firstNotNullOfOrNull { stop -> stop.progress.nextChangeTime?.takeIf { it > now } }

        /** A journey that can be taken instead: when it leaves ([time]) and its line ([badge]). */
        data class Alternative(val time: StopTimes?, val badge: ProductBadge)
    }

    /** The destination of the trip and when it is reached. */
    data class Destination(val name: String, val time: Text) : ConnectionDetailsItem()
}

/**
 * The stops a section passes ([stops]) with the colour of its line, a [title] and the texts for
 * the list's [subtitle] and [contentDescription], where given.
 */
data class IntermediateStops(
    val stops: List<StopItem>,
    val lineColor: de.talnolor.model.Color?,
    val title: String,
    val subtitle: Text?,
    val contentDescription: Text?,
)

/**
 * The badge of a line: its icon (by resource name, else [fallbackIcon]), [lineName], the text read
 * out for it, its [direction] and its [color].
 */
data class ProductBadge(
    val iconResourceName: String?,
    val lineName: String?,
    @androidx.annotation.DrawableRes val fallbackIcon: Int,
    val contentDescription: String?,
    val direction: String?,
    val color: androidx.compose.ui.graphics.Color?,
)

/** Which sections the connection details show as which row, and their icons. */
object ConnectionDetailsItems {

    /** Sections shown as a change. */
    @JvmField
    val transferTypes: Set<ProductType> = setOf(ProductType.TRANSFER, ProductType.WALK, ProductType.DEVIATION)

    /** Sections shown with their line, times and stops. */
    @JvmField
    val journeyTypes: Set<ProductType> = setOf(
        ProductType.JOURNEY, ProductType.BIKE, ProductType.KISSRIDE, ProductType.PARKRIDE, ProductType.TAXI, ProductType.TETA,
    )

    /** The icon of [section]'s row. */
    @JvmStatic
    fun iconFor(section: ProductItem): Icon2 = section.icon
}

/** Counts the stops of sections. */
object StopCounter {
    /** The stops of [sequence]; without its first stop when [ridden] is set (10 stops give 9 rides). */
    @JvmStatic
    fun count(sequence: de.talnolor.model.StopSequence, ridden: Boolean): Int =
        if (ridden) (sequence.stops.size - 1).coerceAtLeast(0) else sequence.stops.size
}

/** Converts the app's colours. */
object ColorConversions {
    /** [color] as a Compose colour. */
    @JvmStatic
    fun toColor(color: de.talnolor.model.Color): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(color.argb)
}

/** The texts of the connection details rows. */
object DetailsFormatter {

    /** The planned time of [times], followed by the live time when that differs. */
    @JvmStatic
    fun displayTime(times: StopTimes): Text {
        val scheduled = times.scheduled
        val realtime = times.realtime
        return if (realtime == null || scheduled == null || realtime == scheduled) de.talnolor.utils.StopTimeText(scheduled ?: realtime)
        else Text.FromResource(de.talnolor.android.R.string.haf_descr_time_realtime, de.talnolor.utils.StopTimeText(scheduled), de.talnolor.utils.StopTimeText(realtime))
    }

    /** The badge of [section]'s line (its direction too when [withDirection] is set). */
    @JvmStatic
    fun productBadge(section: ProductItem, withDirection: Boolean): ProductBadge {
        val journey = (section as? de.talnolor.model.Connection2)?.journey
        val product = journey?.product
        return if (product != null) {
            ProductBadge(
                de.talnolor.utils.getIconResourceName(product),
                product.lineName,
                de.talnolor.android.R.drawable.nxt_prod_gen,
                product.lineName,
                if (withDirection) journey.direction else null,
                product.style.color?.let(ColorConversions::toColor),
            )
        } else {
            ProductBadge(section.icon.iconResource, section.name, de.talnolor.android.R.drawable.nxt_prod_gen, section.name, null, null)
        }
    }
}
