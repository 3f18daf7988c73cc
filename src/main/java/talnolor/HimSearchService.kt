package talnolor

import android.content.Context
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Searches the service messages (HIM) of the journey-planning server (`HIM_SEARCH`): those in
 * force at some time between [search]'s `from` and `to`, at a stop (by its location) and for
 * lines (by their names) where given, or for a journey's line during its run. Each active message becomes a [Message] for the message
 * container [tag] names, sorted by its priority (the lower, the more important), with the warning
 * icon.
 */
class HimSearchService(private val context: Context) {

    suspend fun search(
        stop: Location2?,
        lines: List<String>,
        from: LocalDateTime,
        to: LocalDateTime,
        tag: String,
    ): kotlin.Result<List<Message>> = runCatching {
        val request = HimSearchRequest().apply {
            stLoc = stop?.let(HciLocationMapper::map)
            himFltrL = lines.map { HimFltr("LIN", it) }
            dateB = HciDateFormatter.formatDate(from.date)
            timeB = HciDateFormatter.formatTime(from.time, true)
            dateE = HciDateFormatter.formatDate(to.date)
            timeE = HciDateFormatter.formatTime(to.time, true)
        }
        withContext(Dispatchers.IO) {
            val client = HciClient(HciServiceFactory.createConfiguration(context))
            val response = client.executeAll(SubscriptionRequest(request, RequestType.HIM_SEARCH))
            client.checkResult(response)
            val result = response.elements.firstOrNull()?.result as? HimSearchResult
            toMessages(result?.messages.orEmpty(), tag)
        }
    }

    /**
     * The messages for [journey]'s line during its run: from its first stop's departure to its
     * last stop's arrival (the next day when that comes earlier) on the day it runs (today when
     * not known), anywhere on the line.
     */
    suspend fun searchForJourney(journey: Journey, tag: String): kotlin.Result<List<Message>> {
        val day = journey.details?.date ?: DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val first = journey.stops.firstOrNull()?.let { it.departureTime ?: it.arrivalTime } ?: LocalTime(0, 0)
        val last = journey.stops.lastOrNull()?.let { it.arrivalTime ?: it.departureTime } ?: LocalTime(23, 59)
        val lastDay = if (last < first) day.plus(1, DateTimeUnit.DAY) else day
        return search(null, listOf(journey.name).filter { it.isNotEmpty() }, day.atTime(first), lastDay.atTime(last), tag)
    }

    companion object {
        /** The active ones of [messages] as messages of the container [tag], by priority. */
        @JvmStatic
        fun toMessages(messages: List<HimMessage>, tag: String): List<Message> =
            messages.filter { it.act }.sortedBy { it.prio }.map { him ->
                Message.Builder().apply {
                    head = him.head
                    lead = him.lead
                    text = him.text
                    priority = him.prio
                    score = him.prio
                    iconName = "ic_rt_warn"
                    code = him.hid
                    tags.add(tag)
                }.build()
            }
    }
}
