// Stand-in for the journey-planning server's service message method (HCI HIM_SEARCH), for
// HciStubServer to call: the messages shipped beside its timetable in hci-messages.json.
package de.talnolor.stubs

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import talnolor.HimMessage
import talnolor.HimSearchRequest
import talnolor.HimSearchResult
import java.io.File

/**
 * The answer to `HIM_SEARCH` from [messages]: those at the request's stop (`stLoc`, by id; a
 * message without stops concerns every stop), for one of its `LIN` filters' lines (a message
 * without lines concerns every line) and in force at some time between `dateB timeB` and
 * `dateE timeE` (a message without `from`/`to` always is; one with `daily` times only within them
 * on each day), at most `maxNum`.
 */
class HimAnswers(private val messages: List<StubMessage> = load()) {

    /** A shipped message; [from]/[to] as `yyyy-MM-dd HH:mm`, [daily] as two `HH:mm` times. */
    @Serializable
    class StubMessage(
        val id: String,
        val head: String,
        val lead: String,
        val text: String,
        val prio: Int = 100,
        val stops: List<String> = emptyList(),
        val lines: List<String> = emptyList(),
        val from: String? = null,
        val to: String? = null,
        val daily: List<String> = emptyList(),
    )

    fun himSearch(request: HimSearchRequest): HimSearchResult {
        val stop = request.stLoc?.let { it.extId ?: it.lid?.substringAfter("L=")?.substringBefore("@") }
        val lines = request.himFltrL.filter { it.type == "LIN" && it.mode == "INC" }.map { it.value }
        val begin = dateTime(request.dateB, request.timeB)
        val end = dateTime(request.dateE, request.timeE)
        val found = messages.filter { message ->
            (stop == null || message.stops.isEmpty() || stop in message.stops) &&
                (lines.isEmpty() || message.lines.isEmpty() || message.lines.any(lines::contains)) &&
                inForce(message, begin, end)
        }.take(request.maxNum)
        return HimSearchResult(found.map { message ->
            HimMessage().apply {
                hid = message.id
                head = message.head
                lead = message.lead
                text = message.text
                prio = message.prio
            }
        })
    }

    private fun inForce(message: StubMessage, begin: LocalDateTime?, end: LocalDateTime?): Boolean {
        val from = message.from?.let(::parse)
        val to = message.to?.let(::parse)
        if (from != null && end != null && end < from) return false
        if (to != null && begin != null && begin > to) return false
        if (message.daily.size == 2 && begin != null && end != null && begin.date == end.date) {
            val (dailyFrom, dailyTo) = message.daily.map(LocalTime::parse)
            return end.time >= dailyFrom && begin.time <= dailyTo
        }
        return true
    }

    private fun parse(text: String): LocalDateTime = LocalDateTime.parse(text.replace(' ', 'T'))

    /** The request's `yyyyMMdd` date and `HHmmss` time; midnight without a time. */
    private fun dateTime(date: String?, time: String?): LocalDateTime? {
        val day = date?.takeIf { it.length == 8 } ?: return null
        val local = LocalDate(day.substring(0, 4).toInt(), day.substring(4, 6).toInt(), day.substring(6, 8).toInt())
        val clock = time?.padStart(6, '0')?.takeIf { it.length == 6 }
            ?.let { LocalTime(it.substring(0, 2).toInt() % 24, it.substring(2, 4).toInt(), it.substring(4, 6).toInt()) }
        return local.atTime(clock ?: LocalTime(0, 0))
    }

    companion object {
        /** The messages shipped beside the stand-in's timetable. */
        val DEFAULT_FILE = File(StubTimetable.DEFAULT_FILE.parentFile, "hci-messages.json")

        fun load(file: File = DEFAULT_FILE): List<StubMessage> =
            Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(StubMessage.serializer()), file.readText())
    }
}
