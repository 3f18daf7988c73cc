package de.talnolor.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * The current time from the shared [defaultClock], so a clock fixed for a run or test applies to
 * every caller.
 */
object DateTimeUtils {

    private const val MINUTE_MS = 60_000L

    /** The current instant. */
    @JvmStatic
    fun now(): Instant = defaultClock.now()

    /** The current date and time in the device's time zone. */
    @JvmStatic
    fun nowAsSystemDateTime(): LocalDateTime = now().toLocalDateTime(TimeZone.currentSystemDefault())

    /** The current time in milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTimeMillis(): Long = now().toEpochMilliseconds()

    /** The ISO-8601 instant, e.g. "2024-12-20T10:15:30Z"; throws if the text is none. */
    @JvmStatic
    fun parseInstant(text: String): Instant = Instant.parse(text)

    /**
     * The whole minutes passed since the latest instant of [instants] (negative while it lies ahead),
     * emitted again at each further minute; null while the instant is null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun minutesSinceGivenInstantAsFlow(instants: Flow<Instant?>): Flow<Long?> = instants.transformLatest { instant ->
        if (instant == null) {
            emit(null)
            return@transformLatest
        }
        while (true) {
            val elapsedMs = getCurrentTimeMillis() - instant.toEpochMilliseconds()
            emit(Math.floorDiv(elapsedMs, MINUTE_MS))
            // Wake at the next full minute after the instant
            delay(MINUTE_MS - Math.floorMod(elapsedMs, MINUTE_MS))
        }
    }

    /**
     * The whole minutes passed since the latest journey of [journeys] left its first stop, as
     * [minutesSinceGivenInstantAsFlow] counts them; null while there is no journey or no such time.
     */
    @JvmStatic
    @JvmName("minutesSinceJourneyDepartureAsFlow")
    fun minutesSinceGivenInstantAsFlow(journeys: Flow<de.talnolor.model.Journey?>): Flow<Long?> =
        minutesSinceGivenInstantAsFlow(journeys.map { journey ->
            val date = journey?.details?.date
            val first = journey?.stops?.firstOrNull()
            val time = first?.departureRealTime ?: first?.departureTime
            if (date == null || time == null) null else date.atTime(time).toInstant(TimeZone.currentSystemDefault())
        })
}
