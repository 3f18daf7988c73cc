package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.model.Connection
import de.talnolor.model.GisConSection
import de.talnolor.utils.StringUtils
import de.talnolor.utils.TariffUtils
import de.talnolor.utils.formatDistance

/**
 * Builds the display and description texts that summarize a connection
 */
class ConnectionSummary(appContext: Context, val connection: Connection, listPrice: Boolean) {
    val context: Context

    /**
     * Overall duration of the connection, using short durations
     */
    val overviewDuration: String

    /**
     * CO2 emission information, null if not available.<br></br>
     * The non null text is in its small variant if the value is less than 0.1. Otherwise the regular one.
     */
    val co2Text: String?

    /**
     * Number of changes, null if the connection has no public transport section
     */
    private val changes: Int?

    /**
     * Number of changes in the short variant
     */
    val changesShortText: String?

    /**
     * Number of changes as it should be displayed
     */
    private val changesText: String?

    /**
     * Number of changes as it should be described
     */
    private val changesDescription: String?

    /**
     * Usable time of the connection
     */
    val availTimeText: String?

    /**
     * Total distance of the connection, only set if the connection has no public transport section
     */
    val distanceText: String?

    /**
     * Total ascent of the connection
     */
    val ascentText: String?

    /**
     * Total descent of the connection
     */
    val descentText: String?

    /**
     * Price information, will be null if not available
     */
    val priceText: String?

    /**
     * Combined values of: duration, number of changes, distance, tariff, eco
     */
    val summaryText: String

    /**
     * Descriptions of changes, distance, ascent, descent, usable time, tariff and eco in a list
     */
    private val details: List<String>

    /**
     * As [details] but joined as a String
     */
    val detailText: String

    /**
     * Description of the overall duration, empty if the duration is unknown
     */
    val tripDuration: String

    /**
     * The duration description followed by [details], joined as a String
     */
    val fullText: String
    private var distanceDescription: String? = null
    private var ascentDescription: String? = null
    private var descentDescription: String? = null
    private var availTimeDescription: String? = null
    private var priceDescription: String? = null
    private var co2Description: String? = null
    private val infoSections = connection.sections // intermediate variable

    /**
     * True if no section of the connection is a public transport section.
     * Changes are hidden and the distance is shown in that case.
     */
    private val shouldReconsiderPrice: Boolean

    /**
     * The order of assignments matters: summaryText and the descriptions read texts set above
     * them, so a text must be assigned before anything that joins it.
     */
    init {
        context = appContext
        shouldReconsiderPrice = infoSections.none { section -> section.isPublicTransport() }
        overviewDuration = StringUtils.formatDurationSeconds(
            context,
            connection.durationInSeconds,
            StringUtils.DurationFormatType.CON_OVERVIEW
        )
        var validCO2Value: Number? = null
        // CO2 is only taken when the config flag is true, which is the default; otherwise co2Text
        // stays null. Negative values are dropped as invalid.
        if (MainConfig.instance.getBoolean("TRAVEL_INFOS_SHOW_CO2_DEFAULT", true)) {
            val ecoInformation = connection.ecoInformation
            val co2Value = ecoInformation.emission
            if (co2Value != null && co2Value.toDouble() >= 0) {
                validCO2Value = co2Value
            }
        }
        // Values below 0.1 use the small string, e.g. 0.05 gives the small variant and 0.1 the
        // regular one.
        co2Text = if (validCO2Value == null) null else if (validCO2Value.toDouble() >= 0.1) context.resources.getString(
            R.string.haf_connection_eco, validCO2Value.toDouble()
        ) else context.resources.getString(R.string.haf_connection_eco_small, validCO2Value.toDouble())
        // Without any public transport section the change count is hidden entirely, so the short
        // text, display text and description are all null.
        changes = if (shouldReconsiderPrice) null else connection.transferCount
        changesShortText = if (changes == null) null else context.resources.getString(
            R.string.haf_changes_short, changes.toString()
        )
        changesText = if (changes == null) null else context.resources.getQuantityString(
            R.plurals.haf_changes, changes, changes
        )
        changesDescription = if (changes == null) null else context.resources.getQuantityString(
            R.plurals.haf_plural_changes_description, changes, changes
        )
        availTimeText = connection.usableTimeInSeconds?.let { usableTime ->
            StringUtils.formatDurationSeconds(
                context,
                usableTime.toInt(),
                StringUtils.DurationFormatType.SHORT
            )
        }
        distanceText = if (shouldReconsiderPrice) formatDistance(context, connection.distance) else null
        // Ascent and descent are only shown for a connection made of exactly one GIS section; any
        // other shape leaves both null.
        val section = if (infoSections.size == 1) infoSections[0] as? GisConSection else null
        ascentText =
            if (section == null) null else section.route.altitudeInfo.ascent?.let { StringUtils.getFormattedAltitude(context, it.toInt()) }
        descentText =
            if (section == null) null else section.route.altitudeInfo.descent?.let { StringUtils.getFormattedAltitude(context, it.toInt()) }
        val tariff = connection.tariff
        // With listPrice false no price text is built even when a tariff exists, which also
        // removes the price description.
        priceText = if (!listPrice) null else tariff?.let { TariffUtils.getShortPriceText(context, tariff) }
        // Nulls are dropped, so only available parts appear, e.g. "1 h 5 min, 2 changes" when
        // nothing else is set.
        summaryText = listOfNotNull(overviewDuration, changesText, distanceText, priceText, co2Text)
            .joinToString(", ")
        distanceText?.let {
            distanceDescription = context.resources.getString(
                R.string.haf_descr_conn_trip_distance, distanceText
            )
        }
        ascentText?.let {
            ascentDescription = context.resources.getString(
                R.string.haf_descr_conn_trip_ascent, ascentText
            )
        }
        descentText?.let {
            descentDescription = context.resources.getString(
                R.string.haf_descr_conn_trip_descent, descentText
            )
        }
        availTimeText?.let {
            availTimeDescription = context.resources.getString(
                R.string.haf_descr_conn_trip_avail_time, availTimeText
            )
        }
        priceText?.let {
            priceDescription = context.resources.getString(
                R.string.haf_descr_conn_trip_price, priceText
            )
        }
        co2Text?.let {
            co2Description = context.resources.getString(
                R.string.haf_descr_conn_trip_emissions, co2Text
            )
        }
        details = listOfNotNull(
            changesDescription,
            distanceDescription,
            ascentDescription,
            descentDescription,
            availTimeDescription,
            priceDescription,
            co2Description
        )

        // An unknown duration yields an empty string, which still becomes an empty first entry of
        // fullText.
        tripDuration = connection.durationInSeconds?.let { seconds ->
            // Duration is described as N hours and M minutes
            val sb = StringBuilder()
            // Example: 3900 seconds gives 1 hour and 5 minutes; hours are omitted when zero,
            // minutes are always written, even as 0.
            val hours = seconds / 3600
            if (hours > 0) {
                sb.append(context.resources.getQuantityString(R.plurals.haf_plural_hours, hours, hours)).append(" ")
            }
            val minutes = seconds / 60 % 60
            sb.append(context.resources.getQuantityString(R.plurals.haf_plural_minutes, minutes, minutes))
            context.resources.getString(R.string.haf_descr_conn_trip_duration, sb.toString())
        } ?: ""
        detailText = details.joinToString("; ")
        // fullText always starts with tripDuration, then the details in the fixed order of the
        // list above.
        fullText = (listOf(tripDuration) + details).joinToString("; ")
    }
}
