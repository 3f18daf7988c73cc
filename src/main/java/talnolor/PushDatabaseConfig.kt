/*
 * Converts push database values to their stored forms and back. Connections, journeys and
 * locations are stored as JSON, and request params as their request string. Dates are stored as
 * epoch days, and UTC date-times and instants as epoch milliseconds. Every reading method turns
 * null into null. On writing, only connections, journeys and request params must be non-null.
 */
package talnolor

import androidx.room.ProvidedTypeConverter
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json

/**
 * The type converters of the push database, given to its builder: connections, journeys and
 * locations as JSON, request params as their request string, dates as epoch days, date-times
 * (UTC) and instants as epoch milliseconds.
 */
@ProvidedTypeConverter
class PushDatabaseConfig {
    /**
     * Unknown keys are skipped, so stored JSON with extra fields still decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun connectionToString(connection: Connection): String = json.encodeToString(Connection.serializer(), connection)

    fun connectionFromString(text: String?): Connection? = text?.let { json.decodeFromString(Connection.serializer(), it) }

    fun journeyToString(journey: Journey): String = json.encodeToString(Journey.serializer(), journey)

    fun journeyFromString(text: String?): Journey? = text?.let { json.decodeFromString(Journey.serializer(), it) }

    fun locationToString(location: Location2?): String? = location?.let { json.encodeToString(Location2.serializer(), it) }

    fun locationFromString(text: String?): Location2? = text?.let { json.decodeFromString(Location2.serializer(), it) }

    fun connectionRequestParamsToString(params: ConnectionRequestParams): String = params.toRequestString(0)

    /**
     * A stored string that parses to a kind other than ConnectionRequestParams gives null.
     */
    fun connectionRequestParamsFromString(text: String?): ConnectionRequestParams? =
        text?.let { RequestParams.fromString(it) as? ConnectionRequestParams }

    /**
     * Counts days from 1970-01-01, so 1970-01-02 is stored as 1.
     */
    fun localDateToLong(date: LocalDate?): Long? = date?.toEpochDays()?.toLong()

    fun localDateFromLong(days: Long?): LocalDate? = days?.let { LocalDate.fromEpochDays(it.toInt()) }

    /**
     * Read as UTC, so 1970-01-01T00:00:01 is stored as 1000. localDateTimeFromLong gives the same
     * value back.
     */
    fun localDateTimeToLong(dateTime: LocalDateTime?): Long? = dateTime?.toInstant(TimeZone.UTC)?.toEpochMilliseconds()

    fun localDateTimeFromLong(millis: Long?): LocalDateTime? =
        millis?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC) }

    fun timestampFromInstant(instant: Instant?): Long? = instant?.toEpochMilliseconds()

    fun instantFromTimestamp(millis: Long?): Instant? = millis?.let { Instant.fromEpochMilliseconds(it) }
}
