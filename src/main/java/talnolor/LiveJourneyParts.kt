package talnolor

import de.talnolor.model.TariffFare
import de.talnolor.model.TimetableInfo
import kotlinx.datetime.daysUntil

/** Builds the app's stop of a journey's first ([buildFirst]: no arrival) or last ([buildLast]: no departure) [stop]. */
class SectionMapper(private val stop: RawStop, private val common: CommonData, private val rideable: Boolean) {
    private var first = false
    private var last = false

    fun buildFirst() { first = true }

    fun buildLast() { last = true }

    fun build(): TariffFare = JourneyRepository.toStop(stop, common).let {
        when {
            first -> it.copy(arrivalTime = null, arrivalRealTime = null)
            last -> it.copy(departureTime = null, departureRealTime = null)
            else -> it
        }
    }
}

/** What a live journey answer may add to a journey (sections, warnings, HIM messages); this server version's journeys carry none. */
class LiveJourneyDetails(val sectionData: List<Segment>? = null, val warnings: List<String> = emptyList(), val fullHims: List<HimMessage> = emptyList())

val Journey.details: LiveJourneyDetails? get() = null

/** The path of a journey's push subscription; this server version's journeys carry none. */
val Journey.pushAboPathText: String? get() = null

object ConnectionMapper {
    fun buildSections(sections: List<Segment>, common: CommonData): List<Segment> = sections
}

object TimetableMapper {
    /** The timetable period from [begin] to [end] (`yyyyMMdd`), the one the journey's [days] lie in, with those days. */
    fun toTimetableInfo(days: Days, begin: String?, end: String?, first: Int, last: Int): TimetableInfo {
        val from = begin?.let(HciDateParser::parseDate)
        val until = end?.let(HciDateParser::parseDate)
        val count = if (from != null && until != null) from.daysUntil(until) + 1 else 0
        val runs = days.bitfield?.let { bits ->
            BooleanArray(minOf(count, bits.length * 4)) { day -> (bits[day / 4].digitToInt(16) shr (3 - day % 4)) and 1 == 1 }
        }
        return TimetableInfo(from, until, runs, days.text)
    }
}
