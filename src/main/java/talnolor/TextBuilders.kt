package talnolor

import android.content.Context

import de.talnolor.common.R
import de.talnolor.data.ProductFilterOption
import de.talnolor.model.Journey
import de.talnolor.model.StationTableEntry as JourneyStop
import de.talnolor.model.Location2 as Location
import de.talnolor.model.Product as ProductMask
import de.talnolor.model.Section
import de.talnolor.utils.StringUtils
import de.talnolor.utils.Text

/**
 * Inserts a space between two consecutive upper case letters.
 */
fun splitCamelCase(str: String?): String? {
    var result = str
    // Strings shorter than two characters, and null, are returned unchanged.
    if (str != null && str.length >= 2) {
        val sb = StringBuilder(str.substring(0, 1))
        for (i in 1 until str.length) {
            // Only runs of capitals are split, so "ICE" becomes "I C E" while "InterCity" is left
            // unchanged.
            if (Character.isUpperCase(str[i]) && Character.isUpperCase(str[i - 1])) {
                sb.append(" ")
            }
            sb.append(str[i])
        }
        result = sb.toString()
    }
    return result
}

fun buildPushDescription(
    context: Context,
    isNewsChannel: Boolean,
    newMessageCount: Int,
    messageCount: Int,
    connectionName: String?,
    firstText: String?,
    secondText: String?
): String {
    var messagesText = ""
    // New messages take precedence; with neither count positive the messages text stays empty.
    if (newMessageCount > 0) {
        messagesText = "" + context.getString(R.string.haf_descr_push_new_messages_available)
    } else if (messageCount > 0) {
        messagesText = "" + context.getString(R.string.haf_descr_push_messages_available)
    }
    // News channels have no connection name in their text.
    if (!isNewsChannel) {
        return context.getString(R.string.haf_descr_push_connection_alert, connectionName, firstText, secondText, messagesText)
    }
    return context.getString(R.string.haf_descr_push_news_channel, firstText, secondText, messagesText)
}

fun buildArrowText(context: Context, journey: Journey, isForward: Boolean): String {
    val sb = StringBuilder()
    sb.append(splitCamelCase(journey.product.name))
    sb.append(" ")
    sb.append(context.getString(if (isForward) R.string.haf_descr_arrow_right else R.string.haf_descr_arrow_left))
    sb.append(" ")
    // Forward direction names the destination, backward the origin.
    sb.append(if (isForward) journey.destination else journey.origin)
    return sb.toString()
}

fun buildDepartureText(section: Section?, charSequence: CharSequence?, isDeparture: Boolean): Text.Combine {
    val arrayList = ArrayList<Text>()
    // A null section gives an empty combined text.
    if (section != null) {
        val platform = if (isDeparture) {
            PlatformUtils.getDeparturePlatform(section.departure)
        } else {
            PlatformUtils.getArrivalPlatform(section.arrival)
        }
        arrayList.add(if (isDeparture) Text.FromResource(R.string.haf_departure) else Text.FromResource(R.string.haf_arrival))
        arrayList.add(Text.FromString(" "))
        arrayList.add(Text.FromString(charSequence))
        arrayList.add(Text.FromString(" "))
        // The cancel notice uses the arrival flag for arrivals and the departure flag for
        // departures.
        if ((!isDeparture && section.arrival.arrivalCanceled) || (isDeparture && section.departure.departureCanceled)) {
            arrayList.add(Text.FromResource(R.string.haf_descr_conn_connection_canceled))
        }
        arrayList.add(Text.FromString(" "))
        if (platform != null) {
            arrayList.add(StringUtils.formatPlatformLong(platform, R.string.haf_share_platform_long))
        }
    }
    return Text.Combine(arrayList.toTypedArray(), CombineGlue(0))
}

/**
 * Returns the title of the product filter group of the stop's product if its line has no name, otherwise an empty string.
 */
fun getProductFilterLabel(context: Context, location: Location, stop: JourneyStop): String? {
    val product = stop.journey.product
    val lineName = product.name
    // A line with a non-empty name skips the lookup and returns an empty string.
    if (lineName == null || lineName.length <= 0) {
        val productFilterType = ProductFilterUseCases.ProductFilterType.STB_GROUPS
        // The mask collects every product class served at the location, so only filter options
        // relevant to this location are considered.
        var mask = ProductMask.NONE
        for (locationProduct in location.products) {
            mask = mask.union(locationProduct.product)
        }
        val filter = ProductFilterUseCases.getProductFilters(context, productFilterType)
        val options: List<ProductFilterOption> = filter.filter { it.parseId().intersects(mask) }
        // The first matching option in filter order wins; no match also returns an empty string.
        for (productFilterOption in options) {
            if (productFilterOption.parseId().containsAll(product.product)) {
                return productFilterOption.title
            }
        }
    }
    return ""
}

/** Texts written for screen readers. */
object TextBuilders {
    private val capitalsBoundary = Regex("(?<=\\p{Lu})(?=\\p{Lu})")

    /** Inserts a space between two consecutive capitals, as the first commit's `splitCamelCase` does: "ICE" becomes "I C E", "InterCity" stays; null stays null. */
    @JvmStatic
    fun splitCamelCase(text: String?): String? = text?.replace(capitalsBoundary, " ")

    /** The spoken name of a board entry's line: its line name, else the journey's. */
    @JvmStatic
    fun getProductDescription(context: android.content.Context, product: de.talnolor.model.LocationLine, entry: de.talnolor.model.StationTableEntry): String? =
        splitCamelCase(product.name ?: entry.journey.name)

    /** The spoken direction of a journey, as [de.talnolor.utils.StringUtils.getJourneyDirection] writes it. */
    @JvmStatic
    fun getDirectionDescription(context: android.content.Context, journey: de.talnolor.model.Journey, departure: Boolean): String? =
        de.talnolor.utils.StringUtils.getJourneyDirection(context, journey, departure)

    /** The spoken name of a board entry's stop. */
    @JvmStatic
    fun describeLocation(context: android.content.Context, location: de.talnolor.model.Location2, entry: de.talnolor.model.StationTableEntry): String =
        splitCamelCase(location.name) ?: ""

    /** The spoken line and direction of a journey: "I C E 5 Berlin". */
    @JvmStatic
    fun describeJourney(context: android.content.Context, journey: de.talnolor.model.Journey, departure: Boolean): String =
        listOfNotNull(splitCamelCase(journey.product.name ?: journey.name), getDirectionDescription(context, journey, departure))
            .filter { it.isNotEmpty() }
            .joinToString(" ")

    /**
     * The spoken text of a push list row: for a connection alert its name and both texts, for a news
     * channel ([isNewsChannel]) only the texts; then whether new messages ([newMessageCount]) or
     * messages ([messageCount]) are there, new ones first.
     */
    @JvmStatic
    fun buildPushDescription(
        context: android.content.Context,
        isNewsChannel: Boolean,
        newMessageCount: Int,
        messageCount: Int,
        connectionName: String?,
        firstText: String?,
        secondText: String?
    ): String {
        return talnolor.buildPushDescription(context, isNewsChannel, newMessageCount, messageCount, connectionName, firstText, secondText)
    }
}
