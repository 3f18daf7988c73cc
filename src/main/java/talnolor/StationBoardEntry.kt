/*
 * Base for station board rows. The constructor takes one timetable entry and derives the texts,
 * icon, platform and flags that a row shows, choosing the departure or arrival variant of each by
 * the departure flag. The label, the detail and the primary and secondary texts are lazy, so they
 * are filled on first read by initializers that receive this entry. Subclasses supply refresh.
 * buildContentDescription joins the same data into one spoken sentence.
 */
package talnolor

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import de.talnolor.android.R
import de.talnolor.model.StationTableEntry
import de.talnolor.model.TariffFare as StopInfo
import de.talnolor.model.Platform as StopLocation
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils

abstract class StationBoardEntry(
    val formatter: StationBoardFormatter,
    val entry: StationTableEntry,
    val departure: Boolean,
    @JvmField var highlighted: Boolean,
    val showStationName: Boolean
) : Refreshable {
    val journeyEntry: ConnectionListAdapter? =
        entry?.let { ConnectionListAdapter(formatter.context, MessageContainerMap.getInstance(formatter.context).getContainer("StationBoardJourney"), it, false) }
    /**
     * Elvis binds tighter than >, so this reads (count ?: -1) > 0. It is false when there is no
     * adapter or when the adapter has no items.
     */
    val hasJourneyEntry: Boolean = journeyEntry?.itemCount() ?: -1 > 0
    val journeyDetails: ConnectionListAdapter? =
        entry?.let { ConnectionListAdapter(formatter.context, MessageContainerMap.getInstance(formatter.context).getContainer("StationBoardJourneyInfo"), it, false) }
    val hasJourneyDetails: Boolean = journeyDetails?.itemCount() ?: -1 > 0
    val stopInfo: StopInfo = entry.stop
    /**
     * Formatted with the stop's location name; a departure picks the departure station string and
     * otherwise the arrival string is used.
     */
    val departureStationName: String = formatter.context.getResources().getString(if(departure) R.string.haf_descr_departure_station else R.string.haf_descr_arrival_station, stopInfo.location.name)
    val track: StopLocation? = if (departure) stopInfo.departureTrack else stopInfo.arrivalTrack
    val platformChanged: Boolean = if (departure) stopInfo.departurePlatformChanged else stopInfo.arrivalPlatformChanged
    /**
     * PlatformMapper supplies the platform for the chosen direction, which is then formatted with
     * the platform description string.
     */
    val platformName: String? = StringUtils.formatPlatform(formatter.context, if (departure) PlatformMapper.getDeparturePlatform(stopInfo) else PlatformMapper.getArrivalPlatform(stopInfo), de.talnolor.common.R.string.haf_descr_platform)
    /**
     * False both for a null and for an empty platform name.
     */
    val hasPlatform: Boolean = !TextUtils.isEmpty(platformName)
    val lazyPrimaryText = lazy(PrimaryTextInitializer(0, this))
    val lazySecondaryText = lazy(SecondaryTextInitializer(0, this))
    val directionText: CharSequence? = StringUtils.getJourneyDirection(formatter.context, entry.journey, departure)
    val productIcon: Drawable? = ProductResourceProvider(formatter.context, entry.journey).drawable
    val hasProductIcon: Boolean = productIcon != null
    var ready: Boolean = true
    val realtimeStatus = entry.referenceTime
    var onClickListener: View.OnClickListener? = null
    // Identifies the entry by its product, stop name and concrete entry type
    val contentHash = "${entry.journey.product}${stopInfo.location.name}${this::class.qualifiedName}".hashCode()
    val lazyLabel = lazy(LabelInitializer(0, this))

    val lazyDetail = lazy(DetailInitializer(0, this))

    abstract fun refresh()
    /**
     * Appends in a fixed order: header, time or countdown, cancellation note, location, journey,
     * platform, platform change note, the optional station name, then the two adapters'
     * accessibility texts after semicolons. For example, a departure with isCountdown true starts
     * with the departures header and then the countdown description.
     */
    fun buildContentDescription(isCountdown: Boolean): String {
        val res = formatter.context
        val si = entry.stop
        val dep = departure

        val resourceId = if (dep) R.string.haf_descr_stationlist_departures else R.string.haf_descr_stationlist_arrivals
        val builder = SpannableStringBuilder(res.getString(resourceId)).apply {
            val rtFormatter = RealtimeFormatter(res)
            with(rtFormatter) {
                val productContentDescription = (if (isCountdown) getCountdownDescription(si, realtimeStatus, dep) else getTimeDescription(si, realtimeStatus, dep))
                append(" " + productContentDescription)
                // The note is added when either the trip or this stop is cancelled; otherwise only
                // a space is appended.
                append(" " + if (si.canceled || si.stopCanceled) res.getString(R.string.haf_descr_conn_connection_canceled) + " " else "")

                val location = si.location
                append(TextBuilders.describeLocation(res, location, entry)).append(": ")
                append(TextBuilders.describeJourney(res, entry.journey, dep)).append(" ")
                val platformDescr = StringUtils.getPlatformDescription(res, si, dep)
                val platformChangedText = if (platformChanged) res.getString(R.string.haf_descr_conn_connection_platform_changed) else ""
                // An empty platform description is skipped, but the spaces around the change note
                // are always appended.
                if (!TextUtils.isEmpty(platformDescr)) {
                    append(" ").append(platformDescr)
                }
                append(" ").append(platformChangedText).append(" ")
                // Only rows built with showStationName add the station name, after a semicolon.
                append(
                    if (showStationName) "; " + res.getResources().getString(if (dep) R.string.haf_descr_departure_station else R.string.haf_descr_arrival_station, location.name)
                    else ""
                )
                journeyDetails?.let { append("; ").append(it.getJourneyDetailsAccessibility()) }
                journeyEntry?.let { append("; ").append(it.getJourneyDetailsAccessibility()) }
            }
        }

        return builder.toString()
    }

    open fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }
}
