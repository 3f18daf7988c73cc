package talnolor

import de.talnolor.model.Connection2
import de.talnolor.model.JourneyHandle
import de.talnolor.model.ConnectionResult
import de.talnolor.model.Section
import de.talnolor.model.StopSequence
import de.talnolor.model.TariffFare
import kotlinx.datetime.Instant
import de.talnolor.model.Connection as AppConnection

/**
 * The connections of a trip search or search-on-trip answer ([response]'s first frame) as the app
 * shows them, with the contexts that page to earlier and later connections. An answer without
 * common data or connections gives an empty result.
 */
fun ParseSearchResult(response: ApiResponse): ConnectionResult {
    val result = response.elements.firstOrNull()?.result
    val (connections, earlier, later, common, fpB, fpE) = when (result) {
        is TripSearchResult -> ConnectionPage(result.outConL, result.outCtxScrB, result.outCtxScrF, result.common, result.fpB, result.fpE)
        is SearchOnTripResult -> ConnectionPage(result.outConL, result.outCtxScrB, result.outCtxScrF, result.common, result.fpB, result.fpE)
        is PartialSearchResult -> ConnectionPage(result.outConL, result.outCtxScrB, result.outCtxScrF, result.common, result.fpB, result.fpE)
        else -> throw IllegalDataException("No connections in the answer", null)
    }
    if (common == null) {
        return ConnectionResult(emptyList(), earlier, later)
    }
    return ConnectionResult(connections.map { it.toAppConnection(common, fpB, fpE) }, earlier, later)
}

/**
 * One reconstructed (or otherwise single) connection as a result of its own, with the contexts
 * the server gave for paging away from it. [timestamp] is the server's time of the answer, [now]
 * the client's, both kept for nothing the overview reads yet.
 */
internal fun createJourney(
    earlierLink: String?,
    laterLink: String?,
    connection: Connection,
    common: CommonData,
    timestamp: String?,
    reconstructed: Boolean,
    now: Instant,
    fpB: String? = null,
    fpE: String? = null,
): ConnectionResult {
    val mapped = connection.toAppConnection(common, fpB, fpE)
    return ConnectionResult(listOf(if (reconstructed) mapped.copy(isReconstructed = true) else mapped), earlierLink, laterLink)
}

/** The parts of an answer that hold connections. */
private data class ConnectionPage(
    val connections: List<Connection>,
    val earlier: String?,
    val later: String?,
    val common: CommonData?,
    val fpB: String?,
    val fpE: String?,
)

/**
 * The connection as the app shows it: its date, its sections (a ride for each journey section,
 * a walk or transfer for the others, each from its departure to its arrival stop), changes,
 * duration (`HHmmss`, or `ddHHmmss` past a day), id, reconstruction context and operating days in the timetable
 * period from [fpB] to [fpE].
 */
internal fun Connection.toAppConnection(common: CommonData, fpB: String? = null, fpE: String? = null): AppConnection {
    val sections = secL.map { section ->
        val stops = StopSequence(listOf(stopOf(section.departure, common, true), stopOf(section.arrival, common, false)))
        val hciJourney = section.journey
        if (section.type == SectionType.JNY && hciJourney != null) {
            val product = hciJourney.prodX?.let { common.productList.getOrNull(it) }
            val name = product?.name.orEmpty()
            val journey = de.talnolor.model.Journey(
                name = name,
                product = de.talnolor.model.LocationLine(
                    name, product?.category, de.talnolor.model.Product(product?.cls?.toUInt() ?: 0u), de.talnolor.model.Icon2()
                ),
                direction = hciJourney.dirTxt,
                handle = hciJourney.jid?.let(::JourneyHandle),
            )
            Connection2(journey = journey, stopSequence = stops)
        } else {
            Section(type = sectionTypeOf(section.type), stopSequence = stops)
        }
    }
    return AppConnection(
        departureDate = HciDateParser.parseDate(date ?: throw IllegalDataException("Connection without date", null)),
        sections = sections,
        durationInSeconds = dur?.let(::durationSeconds),
        transferCount = chg ?: (sections.count { it is Connection2 } - 1).coerceAtLeast(0),
        operationDays = sDays?.let { TimetableMapper.toTimetableInfo(it, fpB, fpE, -1, -1) },
        id = cid,
        reconstructionKey = recon?.ctx,
        connectionSubscriptionState = subscriptionStateOf(conSubscr.name),
        intervalSubscriptionState = subscriptionStateOf(intvlSubscr.name),
        _tariff = trfRes?.toTripResult(ovwTrfRefL, null, common),
    )
}

/** The server's mark F (fully) or P (partly) subscribable; U allows no subscription. */
private fun subscriptionStateOf(mark: String): ConnectionSubscriptionState = when (mark) {
    "F" -> ConnectionSubscriptionState.YES
    "P" -> ConnectionSubscriptionState.PARTIAL
    else -> ConnectionSubscriptionState.NO
}

/** The app's section kind of a non-journey HCI section. */
private fun sectionTypeOf(type: SectionType?): ProductType = when (type) {
    SectionType.WALK -> ProductType.WALK
    SectionType.TFR -> ProductType.TRANSFER
    SectionType.STT -> ProductType.WALK
    SectionType.LINT -> ProductType.BIKE
    SectionType.KISS -> ProductType.KISSRIDE
    SectionType.PARK -> ProductType.PARKRIDE
    SectionType.TAXI -> ProductType.TAXI
    SectionType.TETA -> ProductType.TETA
    SectionType.DEVI -> ProductType.DEVIATION
    SectionType.CI -> ProductType.CHECKIN
    SectionType.CO -> ProductType.CHECKOUT
    else -> ProductType.UNKNOWN
}

/** A section's end as a stop with its departure ([departure]) or arrival time, read like a board's stop. */
private fun stopOf(stop: RawStop?, common: CommonData, departure: Boolean): TariffFare {
    stop ?: throw IllegalDataException("Connection section without stop", null)
    val boardStop = HciBoardStop(
        locationIndex = stop.locX ?: 0,
        departureTime = stop.dTimeS, departureRealTime = stop.dTimeR,
        arrivalTime = stop.aTimeS, arrivalRealTime = stop.aTimeR,
        departurePlatform = stop.dPlatfS, departureRealPlatform = stop.dPlatfR,
        arrivalPlatform = stop.aPlatfS, arrivalRealPlatform = stop.aPlatfR,
        departureCancelled = stop.dCncl, arrivalCancelled = stop.aCncl,
    )
    val builder = StopBuilder(boardStop, common, stop.dTimeR != null || stop.aTimeR != null)
    if (departure) builder.useDeparture() else builder.useArrival()
    return builder.build()
}

/** Seconds of an HCI duration (`HHmmss`, or `ddHHmmss`); null when it is none. */
private fun durationSeconds(text: String): Int? {
    val parsed = HciDateParser.parseTime(text) ?: return null
    return parsed.dayOffset * 86400 + parsed.time.toSecondOfDay()
}
