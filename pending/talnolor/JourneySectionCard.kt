/*
 * Builds the texts of a navigation card for one journey section of a connection. stopsText
 * switches between remaining and overall stop counts and durations, depending on whether the
 * navigation position is active on this card's section. platformText formats the departure or
 * arrival platform. Both read the section through journey(), which rejects any section that is not
 * a JourneySection.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.JourneySection
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.Text

internal class JourneySectionCard(connection: Connection, index: Int, callback: SectionCardCallback) : SectionCard(connection, index, callback) {
    override fun stopsText(position: NavigationPosition?): Text {
        // The card counts as current only when navigation is active and its section index equals
        // this card's index; a null position counts as not current.
        val onSection = position != null && position.active && position.sectionIndex == index
        // Example with 8 stops: at stopIndex 3 on this section the count is 8 - 3 = 5; off the
        // section it is 8 - 1 = 7.
        val stopCount = if (onSection) {
            val size = journey().stopSequence.stops.size
            size - position!!.stopIndex
        } else {
            journey().stopSequence.stops.size - 1
        }
        val plural = if (onSection) R.plurals.haf_navigate_card_ride_x_stops_remaining else R.plurals.haf_navigate_card_ride_x_stops_overall
        val section = CollectionsUtils.getOrNull(index, connection.sections) as ConnectionSection?
        var minutesRemaining = -1
        if (section != null) {
            when {
                !onSection -> {
                    val durationSeconds = section.durationSeconds()
                    // A missing duration yields 0 minutes; seconds are truncated, so 150 seconds
                    // give 2.
                    minutesRemaining = (durationSeconds ?: 0) / 60
                }
                else -> {
                    val time = ConnectionTimes.sectionArrivalTime(connection, index, false)
                    if (time != null) {
                        // Combines the section's arrival time with DateTimeUtils.now() and takes
                        // the result in minutes as an Int.
                        minutesRemaining = hz2.h(xl0.b(time, bsc.a()).b(DateTimeUtils.now()), qz2.MINUTES).toInt()
                    }
                }
            }
        }
        // Durations of an hour or more, for example 75 minutes, use the short format; shorter
        // ones, including -1, use the normal one.
        val formatType = if (minutesRemaining >= 60) StringUtils.DurationFormatType.SHORT else StringUtils.DurationFormatType.NORMAL
        val durationText = StringUtils.formatDurationMinutes(minutesRemaining, formatType)
        return Text.FromPlurals(plural, stopCount, stopCount, Text.FromResource(R.string.haf_navigate_card_head_duration_format, durationText))
    }

    fun platformText(arrival: Boolean): Text {
        return when {
            !arrival -> {
                // The !! throws a NullPointerException if formatPlatform returns null for the
                // stop's platform; the arrival branch behaves the same way.
                StringUtils.formatPlatform(PlatformMapper.departurePlatform(journey().departureStop()), de.talnolor.common.R.string.haf_descr_platform)!!
            }
            else -> {
                StringUtils.formatPlatform(PlatformMapper.arrivalPlatform(journey().arrivalStop()), de.talnolor.common.R.string.haf_descr_platform)!!
            }
        }
    }

    override fun journey(): JourneySection {
        val journey = section as? JourneySection
        // Any other section type fails with IllegalArgumentException naming the index, so
        // stopsText and platformText need no cast of their own.
        return journey ?: throw IllegalArgumentException("section $index is not a journey")
    }

}
