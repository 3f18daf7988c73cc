/*
 * Turns one raw routing connection into the model Connection, resolving index references through
 * the shared CommonData tables. Each raw secondary leg becomes one section. A leg that carries a
 * journey becomes a ConnectionSection with its own status, reliability and change time. Any other
 * leg becomes an IndividualSection with line styles, an indoor flag and optional traffic
 * information. Once the sections are built, connection-wide values are derived from them and from
 * the raw connection: mode combination, trip status, reliability, accessibility and bike
 * availability. createJourneyAt picks a connection from a ResultSource by index and delegates to
 * createJourney.
 */
package talnolor

import de.talnolor.model.ConnectionSection
import de.talnolor.model.CrowdInfo
import de.talnolor.model.Icon
import de.talnolor.model.IndividualSection
import de.talnolor.model.RoutePart
import de.talnolor.model.StyledLine
import de.talnolor.model.TextPair
import de.talnolor.model.TrafficInformation
import de.talnolor.model.TripStatus

object JourneyBuilder {


    /**
     * Preconditions: connection.date must be non-null, because it is force-unwrapped when the
     * result date is parsed, and there must be at least one secondary leg, because the mode
     * combination calls first() on the section list. Each leg needs at least two resolvable stops,
     * otherwise IllegalDataException is thrown.
     */
    public fun createJourney(
        sessionId: String,
        requestId: String,
        connection: Connection,
        common: CommonData,
        messages: List<Message>,
        trrDate: Boolean,
        timeStamp: TimeStamp
    ): de.talnolor.model.Connection {

        // The request-level messages come first in the result, followed by the connection's own
        // messages, and both are mapped against the same common data.
        val mappedMessages = AttributeMapper.mapMessages(messages, common) +
            AttributeMapper.mapMessages(connection.messages, common)

        val rawSections = connection.secondaryLegs
        // The sections keep the order of the raw legs, and the index is carried into the error
        // messages so a bad leg can be located.
        val sections: List<SectionBase> = (0 until rawSections.size).map { index ->
            val section = rawSections[index]
            // Any section type not listed here maps to ProductType.UNKNOWN. The same product value
            // is passed on whichever section class is built.
            val product = when (section.type) {
                SectionType.JNY -> ProductType.JOURNEY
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

            val checkedSection = CollectionUtils.getOrNull(rawSections, index)
                ?: throw IllegalDataException("Illegal connection section $index", null)

            val arrival = checkedSection.arrival
            val departure = checkedSection.departure
            val journey = checkedSection.journey

            // Get the stops of the section
            val stops = (journey?.stops?.takeIf { it.size >= 2 } ?: listOfNotNull(departure, arrival)).toMutableList()

            // Example: a journey with only one stop falls back to the leg's departure and arrival.
            // If only one of those is present, the list has a single entry and this check throws.
            if (stops.size < 2) {
                throw IllegalDataException("Not enough stops defined for connection section $index", null)
            }
            // The first and last stops are overwritten with the leg's own departure and arrival
            // when present, so the section ends where the leg ends even if the journey's stop list
            // is longer. On the fallback path both are already in place.
            if (departure != null) {
                stops[0] = departure
            }
            if (arrival != null) {
                stops[stops.size - 1] = arrival
            }

            // Convert the section
            val toSection: de.talnolor.model.Section =
                SectionBuilder.build(journey, common, sessionId, requestId, connection.date, stops)

            // The same leg is labelled twice: true gives the long form and false the short form,
            // and together they form the TextPair.
            val label = SectionTypeMaps.label(section, true)
            val shortLabel = SectionTypeMaps.label(section, false)
            val labels = TextPair(label, shortLabel)
            val attributes = AttributeMapper.mapMessages(section.messages, common)
            val extras = section.extras

            // Legs with a journey return early as a ConnectionSection. Only legs without one reach
            // the route and gis handling below.
            val sectionJourney = section.journey
            if (sectionJourney != null) {
                val journeyData = JourneyMapper.toJourney(sectionJourney, common, null, 6)
                // The status is derived from this leg only: a cancelled departure or arrival gives
                // CANCEL, otherwise IN_TIME. It replaces whatever status the mapped journey data
                // had.
                val status = when {
                    section.departure?.departureCancelled == true -> TripStatus.CANCEL
                    section.arrival?.arrivalCancelled == true -> TripStatus.CANCEL
                    else -> TripStatus.IN_TIME
                }
                val sectionJourneyData = journeyData.copy(status = status)
                // A missing distance becomes -1 and a missing duration stays null, so consumers
                // must handle both sentinels.
                val distance = sectionJourney.dist ?: -1
                val duration = sectionJourney.dur?.let { TimeParser.parseDuration(it) }
                // The minimum change time is scaled by 60; for example 5 becomes 300.
                val changeTime = sectionJourney.minChangeTime * 60
                // The realtime reliability is used unless it is 0
                val reliabilityRt = sectionJourney.reliabilityRt
                // Example: reliabilityRt 0 and reliability 4 gives UNLIKELY, while reliabilityRt 2
                // gives REACHABLE whatever the planned value is. Codes 0, 3 and any unlisted code
                // give NO_INFO.
                val reliability = when (if (reliabilityRt != 0) reliabilityRt else sectionJourney.reliability) {
                    0 -> ConnectionReliability.NO_INFO
                    1 -> ConnectionReliability.GUARANTEED
                    2 -> ConnectionReliability.REACHABLE
                    3 -> ConnectionReliability.NO_INFO
                    4 -> ConnectionReliability.UNLIKELY
                    5 -> ConnectionReliability.IMPOSSIBLE
                    else -> ConnectionReliability.NO_INFO
                }
                val text = extras?.text
                val hasRtInfo = sectionJourney.hasRtInfo()
                // The realtime flag is read from the copied journey data, so it reflects the
                // mapped journey, not the overridden status.
                return@map ConnectionSection(
                    sectionJourneyData,
                    product,
                    toSection,
                    duration,
                    distance,
                    reliability,
                    changeTime,
                    attributes,
                    sectionJourneyData.isRealtime,
                    text,
                    section.info,
                    labels,
                    section.isHidden,
                    sectionJourney.isPartCancelled,
                    hasRtInfo
                )
            }

            val route = ConnectionMapper.buildRoute(section, common)
            val gis = section.gis

            // The distance defaults to -1 as on the journey path. For the duration, durR is
            // preferred over durS, and it is null only when both are missing or there is no gis.
            val distance = gis?.dist ?: -1
            val duration = (gis?.durR ?: gis?.durS)?.let { TimeParser.parseDuration(it) }
            val extrasDuration = extras?.durationText?.let { TimeParser.parseDuration(it) }
            val products = common.annotationSummary
            // When no product entry is found, productInfo stays null, so the name below is null
            // and the icon falls back to a default Icon.
            val rawProduct = CollectionUtils.getOrNull(products, gis?.prodX)
            val productInfo = if (rawProduct != null) ProductMapper.map(rawProduct, common) else null
            val lineStyles = common.addRoutePart
            val lineStyle = CollectionUtils.getOrNull(lineStyles, gis?.resLDrawStyleX)
            // Each draw style index is resolved separately. An unresolved index yields an empty
            // StyledLine instead of null, so both style arguments are always set.
            val style = if (lineStyle != null) {
                StyleMapper.toStyledLine(lineStyle, common, CollectionUtils.getOrNull(products, gis?.prodX))
            } else {
                StyledLine()
            }
            val summaryLineStyle = CollectionUtils.getOrNull(lineStyles, gis?.sumLDrawStyleX)
            val summaryStyle = if (summaryLineStyle != null) {
                StyleMapper.toStyledLine(summaryLineStyle, common, CollectionUtils.getOrNull(products, gis?.prodX))
            } else {
                StyledLine()
            }

            // Indoor routes carry an attribute remark with the code "indoor"
            val indoor = gis?.rRefL?.any { remarkIndex ->
                val remark = CollectionUtils.getOrNull(common.commonInfos, remarkIndex)
                remark != null && remark.traceAllSupersededTracking == InfoTextType.A &&
                    remark.code.equals("indoor", ignoreCase = true)
            } ?: false

            val name = productInfo?.name
            val icon = productInfo?.icon ?: Icon()
            val text = extras?.text

            // Traffic information is built from the TRAF-category messages on the gis and all of
            // its segments. Each message is resolved to a service; messages whose service
            // reference does not resolve are dropped.
            val trafficInformation: TrafficInformation? = if (gis != null) {
                val builder = TrafficInformation.Builder()
                val segmentMessages = gis.segL.flatMap { it.messages }
                val trafficServices = (gis.msgL + segmentMessages)
                    .filter { it.category == MessageCategory.TRAF }
                    .mapNotNull { CollectionUtils.getOrNull(common.serviceRefs, it.serviceRefId) }

                for (service in trafficServices) {
                    val locationItem = CollectionUtils.getOrNull(common.locationItems, service.locationId)
                    if (locationItem != null) {
                        // The location takes the service's name when it has one, otherwise the
                        // converted location's own name is kept.
                        var location = LocationConverter.toLocation(locationItem, common)
                        val serviceName = service.name
                        if (serviceName != null) {
                            location = location.copy(name = serviceName)
                        }
                        builder.locations.add(location)
                    }
                    val stopStyle = CollectionUtils.getOrNull(common.stopNames, service.stopNameId)?.style
                    // The stop name style, when present, supplies a colour that replaces only the
                    // foreground colour of each route part's style. Parts whose style is null stay
                    // null.
                    val color = if (stopStyle != null) StyleMapper.toColor(stopStyle) else null

                    val routeParts = service.polyGraph?.let { polyGraph ->
                        ConnectionMapper.buildSections(polyGraph, common).map { routePart ->
                            val partStyle = if (color != null) {
                                routePart.style?.copy(foregroundColor = color)
                            } else {
                                routePart.style
                            }
                            RoutePart(routePart.locationRefs, partStyle)
                        }
                    }
                    // Only the route parts of the last service with a poly graph are kept
                    if (routeParts != null) {
                        builder.routeParts = routeParts
                    }
                }

                // Returning null instead of an empty object lets consumers treat "no traffic data"
                // with a single null check.
                if (builder.locations.isEmpty() && builder.routeParts.isEmpty()) {
                    null
                } else {
                    TrafficInformation(builder.routeParts, builder.locations)
                }
            } else {
                null
            }

            IndividualSection(
                name,
                product,
                icon,
                style,
                summaryStyle,
                toSection,
                duration,
                distance,
                null,
                extrasDuration,
                attributes,
                route,
                text,
                section.info,
                labels,
                section.isHidden,
                indoor,
                trafficInformation
            )
        }
        val economy = connection.economy
        // CrowdInfo is always created; without economy data both of its fields are null.
        val crowdInfo = CrowdInfo(economy?.level, economy?.value)
        val reconnectionContext = connection.reconnection?.context


        // hasAlternatives is checked first, so a connection flagged both ways is reported as
        // HAS_ALTERNATIVE.
        val realtimeStatus = when {
            connection.hasAlternatives -> RealtimeStatus.HAS_ALTERNATIVE
            connection.isAlternative -> RealtimeStatus.IS_ALTERNATIVE
            else -> RealtimeStatus.NO_ALTERNATIVE
        }

        val tariffResult = connection.transferResult?.toTripResult(connection.overviewTariffRefs, reconnectionContext, common)

        val date = TimeParser.parseDate(connection.date!!)
        val durationRealTime = connection.durationRealTime?.let { TimeParser.parseDuration(it) }
        // The usable time is scaled by 60, and any negative result becomes null: -1 gives null,
        // while 0 stays 0.
        val useableTime = connection.useableTime * 60
        val intValueObject = if (useableTime >= 0) useableTime else null
        // changes falls back to 0 when realChangeCount is missing, while changeCount is passed on
        // separately as it stands.
        val changes = connection.realChangeCount ?: 0
        val serviceDays = ServiceDaysMapper.map(connection.serviceDays, sessionId, requestId, -1, -1)
        // An empty connection id is treated as absent.
        val connectionId = connection.connectionId?.takeIf { it.isNotEmpty() }
        // Example: a single BIKE leg gives BIKEONLY. For a single leg, only the listed types are
        // matched and any other type gives UNKNOWN.
        val modeCombination = if (sections.size == 1) {
            when (sections.first().type) {
                ProductType.KISSRIDE, ProductType.TAXI, ProductType.TETA -> ModeCombination.CARONLY
                ProductType.BIKE -> ModeCombination.BIKEONLY
                ProductType.WALK -> ModeCombination.WALKONLY
                else -> ModeCombination.UNKNOWN
            }
        } else {
            // With several legs, walking at both ends gives WITHWALK. Otherwise only the first and
            // last legs decide, and car outranks bike: BIKE first with TAXI last gives WITHCAR.
            if (sections.first().isWalking() && sections.last().isWalking()) {
                ModeCombination.WITHWALK
            } else {
                var isCar = false
                var isBike = false
                when (sections.first().type) {
                    ProductType.BIKE -> isBike = true
                    ProductType.KISSRIDE, ProductType.PARKRIDE, ProductType.TAXI, ProductType.TETA -> isCar = true
                    else -> {
                    }
                }
                when (sections.last().type) {
                    ProductType.BIKE -> isBike = true
                    ProductType.KISSRIDE, ProductType.PARKRIDE, ProductType.TAXI, ProductType.TETA -> isCar = true
                    else -> {
                    }
                }
                if (isCar) {
                    ModeCombination.WITHCAR
                } else {
                    if (isBike) ModeCombination.WITHBIKE else ModeCombination.WITHWALK
                }
            }
        }

        // A missing value becomes -1, matching the other sentinel defaults in this method.
        val sectionCount = connection.badSectionRefs ?: -1

        // Only JNY legs are checked. Any cancellation wins over unreachability, and a null
        // isReachable does not count as unreachable.
        val status = when {
            rawSections.any {
                it.type == SectionType.JNY && (it.journey?.isCancelled == true ||
                    it.departure?.cancelledAtDeparture == true ||
                    it.arrival?.cancelledAtArrival == true)
            } -> TripStatus.CANCEL
            rawSections.any { it.type == SectionType.JNY && it.journey?.isReachable == false } -> TripStatus.TOO_LATE
            else -> TripStatus.IN_TIME
        }

        // The connection-level reliability uses descriptorCache directly, with no realtime
        // fallback. Codes 0, 3 and any other value give NO_INFO.
        val reliability = when (connection.descriptorCache) {
            1 -> ConnectionReliability.GUARANTEED
            2 -> ConnectionReliability.REACHABLE
            4 -> ConnectionReliability.UNLIKELY
            5 -> ConnectionReliability.IMPOSSIBLE
            else -> ConnectionReliability.NO_INFO
        }

        // Only F and P mean some availability; any other value, including a missing one, maps to
        // NO. The bike mapping below follows the same rule.
        val accessibility = when (connection.connectionSubscription) {
            RawAccessibility.F -> Availability.YES
            RawAccessibility.P -> Availability.PARTIAL
            else -> Availability.NO
        }

        val conSrvBikeAllowance = when (connection.intervalSubscription) {
            RawBikeInfo.F -> Availability.YES
            RawBikeInfo.P -> Availability.PARTIAL
            else -> Availability.NO
        }

        val childSerializerCache = connection.childSerializerCache
        // The raw flag is negated so the model stores readability positively.
        val isReadable = !connection.isNotRdbl
        val viaLocations = connection.viaLegs.map { StopConverter.convert(it, common, false) }

        // The arguments are positional, so their order must match the model constructor exactly.
        return de.talnolor.model.Connection(
            date,
            sections,
            durationRealTime,
            connection.changeCount,
            intValueObject,
            changes,
            serviceDays,
            crowdInfo,
            connectionId,
            modeCombination,
            reconnectionContext,
            sectionCount,
            status,
            realtimeStatus,
            reliability,
            accessibility,
            conSrvBikeAllowance,
            tariffResult,
            childSerializerCache,
            connection.checksum,
            connection.checksumDti,
            trrDate,
            isReadable,
            trrDate,
            viaLocations,
            timeStamp,
            mappedMessages
        )

    }

    /**
     * The index must be valid for source.connections, and commonData must be non-null because it
     * is force-unwrapped. trrDate is always false here, and the timestamp comes from
     * ConnectionSetBuilder.buildJourneyStart.
     */
    fun createJourneyAt(source: ResultSource, index: Int) = createJourney(
        sessionId = source.sessionId,
        requestId = source.requestId,
        connection = source.connections[index],
        common = source.commonData!!,
        messages = source.messages,
        trrDate = false,
        timeStamp = ConnectionSetBuilder.buildJourneyStart(source)
    )
}
