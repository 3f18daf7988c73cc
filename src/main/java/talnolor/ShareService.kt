/*
 * Sends share requests for a location or a connection to the HCI service and turns the first
 * returned item into SharedContent. Both methods map the ShareMode ordinal to a ShareTextMode,
 * build a request with most optional fields cleared, and run it through executeSingle. They throw
 * IllegalDataException when the response lacks a matching result with at least one item.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.Location2 as LocationModel
import kotlinx.datetime.LocalDateTime as StopCoordinates

/**
 * This service class is used to share journeys or locations
 */
class ShareService(configuration: ApiConfiguration) :
    HciClient(configuration) {

    /**
     * Share a [location] as text for [mode], with the date and time of [time] if given.
     */
    suspend fun shareLocation(location: LocationModel, time: StopCoordinates?, mode: ShareMode): SharedContent {
        // Time and date are formatted only when time is given; otherwise both stay null and the
        // request carries neither.
        val timeString = time?.let { HciDateFormatter.formatTime(it.time, true) }
        val dateString = time?.let { HciDateFormatter.formatDate(it.date) }
        val location2 = HciLocationMapper.map(location)
        // Maps by ordinal: 0 gives TEXT_SMS, 1 gives TEXT and 2 gives TEXT_CAL, with any later
        // constant falling back to TEXT, so reordering ShareMode changes the outcome.
        val mode2 = when (mode.ordinal) {
            0 -> ShareTextMode.TEXT_SMS
            1 -> ShareTextMode.TEXT
            2 -> ShareTextMode.TEXT_CAL
            else -> ShareTextMode.TEXT
        }
        val hciServiceRequest = ShareLocationRequest().apply {
            this.location = location2
            this.activity = ShareLocationRequest.Activity.SRV
            this.enabled = false
            this.details = null
            this.modes = listOf(mode2)
            this.info = null
            this.extra = null
            this.date = dateString
            this.time = timeString
        }
        val url = executeSingle(hciServiceRequest, RequestType.SHARE_LOCATION)

        // The cast throws ClassCastException for any other return type, while a result of the
        // wrong type is handled like missing data.
        val result = (url as ResponseWrapper).result
        val dto = if (result is ShareLocationResult) result else null
        // Only the first item is used; a null or empty list leads to the exception below.
        val binaryData = dto?.items?.let { it.firstOrNull() }
        return if (binaryData != null) {
            SharedContent(binaryData.first, binaryData.second)
        } else {
            throw IllegalDataException("Expected HCIServiceResult_ShareLocation", null)
        }
    }

    /**
     * Share a [connection].
     */
    suspend fun shareTrip(connection: Connection, mode: ShareMode): SharedContent {
        // Throws IllegalArgumentException before any request is sent when the connection has no
        // reconstruction key.
        val reconstructionKey = requireNotNull(connection.reconstructionKey) { "reconstruction key must not be null" }
        val mode2 = when (mode.ordinal) {
            0 -> ShareTextMode.TEXT_SMS
            1 -> ShareTextMode.TEXT
            2 -> ShareTextMode.TEXT_CAL
            else -> ShareTextMode.TEXT
        }

        val hciServiceRequest = ShareTripRequest().apply {
            this.reconstructionKey = reconstructionKey
            this.details = null
            this.modes = listOf(mode2)
            this.extra = null
            this.info = null
        }

        val url = executeSingle(hciServiceRequest, RequestType.SHARE_TRIP)

        val result = (url as ResponseWrapper).result
        val dto = if (result is ShareTripResult) result else null
        val binaryData = dto?.items?.let { it.firstOrNull() }
        return if (binaryData != null) {
            SharedContent(binaryData.first, binaryData.second)
        } else {
            throw IllegalDataException("Expected HCIServiceResult_ShareTrip", null)
        }
    }

}
