/*
 * Turns journey query parameters into HCI requests and maps the responses into sorted LiveJourney
 * lists. fetchJourneys sends a bounding-box geo-position request with filters, interval and
 * calculation mode, while matchJourneys sends a journey-match request; both feed the raw result to
 * the shared toJourneys mapper. toJourneys accepts only geo-position and line results and derives
 * tariffs, origin, destination and sections from each journey's stops and details.
 */
package talnolor

import de.talnolor.model.LiveJourney
import de.talnolor.model.TariffFare
import java.util.ArrayList

class JourneyRequestProvider(configuration: ApiConfiguration) : HciClient(configuration) {

    /**
     * Returns the journeys inside the bounding box, built from only the first element of the
     * response.
     */
    suspend fun fetchJourneys(params: JourneyBoundingBoxRequestParams): List<LiveJourney> {
        val request = BoundingBoxRequest(params.boundingBox.toLocationPair())

        // Zero or a negative limit leaves the request's own default in place.
        if (params.maxJourneys > 0) {
            request.maxJourneys = params.maxJourneys
        }

        val list = ArrayList<JourneyFilter>()

        // A journey filter takes precedence over a connection filter, and either one suppresses
        // the station and product filters; e.g. with both a journey filter and products set, only
        // the JID filter is sent.
        if (params.journeyFilter != null) {
            list.add(
                JourneyFilter(JourneyFilterType.JID, JourneyFilterMode.INC, params.journeyFilter.handle?.jid)
            )
        } else if (params.connectionFilter != null) {
            list.add(
                JourneyFilter(
                    JourneyFilterType.CTX_RECON,
                    JourneyFilterMode.INC,
                    params.connectionFilter.reconstructionKey
                )
            )
        } else {

            if (!params.stationIdFilter.isNullOrEmpty()) {
                list.add(
                    JourneyFilter(JourneyFilterType.STATIONS, JourneyFilterMode.INC, params.stationIdFilter)
                )
            }

            // Products are sent as a bit-mode filter using the value's string form.
            params.products?.let {
                list.add(JourneyFilter(JourneyFilterType.PROD, JourneyFilterMode.BIT, it.toString()))
            }
        }

        // The UIC attribute filter is added whatever filter branch was chosen above.
        if (!params.uicFilter.isNullOrEmpty()) {
            list.add(JourneyFilter(JourneyFilterType.ATTRJ, JourneyFilterMode.INC, params.uicFilter))
        }

        // The list is assigned even when empty; the interval and its step are copied only when
        // both are positive, so interval 30 with step 0 sets neither.
        request.items = list

        (params.interval).takeIf { it > 0 }?.let { interval ->
            (params.intervalStep).takeIf { it > 0 }?.let { intervalStep ->
                request.interval = interval
                request.intervalStep = intervalStep
            }

        }


        // the mode is only set when one could be mapped
        when (params.trainPositionMode) {
            TrainPositionMode.CALC -> CalcMode.CALC

            TrainPositionMode.CALC_REPORT -> CalcMode.CALC_REPORT

            TrainPositionMode.CALC_ONLY -> CalcMode.CALC_ONLY

            TrainPositionMode.REPORT_ONLY -> CalcMode.REPORT_ONLY

            TrainPositionMode.REPORT_ONLY_WITH_STOPS -> CalcMode.REPORT_ONLY_WITH_STOPS

            TrainPositionMode.CALC_FOR_REPORT -> CalcMode.CALC_FOR_REPORT

            TrainPositionMode.CALC_FOR_REPORT_START -> CalcMode.CALC_FOR_REPORT_START

            null -> null

            else -> null
        }?.let { request.mode = it }
        val resp =
            executeAll(SubscriptionRequest(request, RequestType.JOURNEY_GEO_POS))
        // The result is checked before the first element is read.
        checkResult(resp)
        // With no elements this passes null on, and toJourneys then throws TalnolorException.
        val firstResult = resp.elements.firstOrNull()
        return toJourneys(firstResult?.result)

    }

    /**
     * Matches journeys by optional UIC and product filters plus optional date, time, station and
     * free-text input; absent values are passed as null.
     */
    suspend fun matchJourneys(params: JourneyMatchRequestParams): List<LiveJourney> {
        val list = ArrayList<JourneyFilter>()

        if (params.uic != null) {
            list.add(JourneyFilter(JourneyFilterType.UIC, JourneyFilterMode.INC, params.uic))
        }

        params.products?.let {
            list.add(JourneyFilter(JourneyFilterType.PROD, JourneyFilterMode.BIT, it.toString()))
        }

        val timeText = params.time?.let { HciDateFormatter.formatTime(it, true) }
        val dateText = params.date?.let { HciDateFormatter.formatDate(it) }
        val locationId = params.location?.extId

        val request = JourneyMatchRequest(
            filters = list,
            date = dateText,
            stationId = locationId,
            input = params.input,
            time = timeText
        )
        val resp = executeSingle(request, RequestType.JOURNEY_MATCH)
        return toJourneys(resp.result)
    }

    companion object {

        /**
         * Only geo-position and line results are accepted; any other result type, or null, throws
         * TalnolorException.
         */
        fun toJourneys(result: HCIServiceResult?): List<LiveJourney> {
            val jnyList: List<Journey>
            val common: CommonData?
            val fpB: String?
            val fpE: String?
            if (result is JourneyGeoPosResult) {
                jnyList = result.jnyL
                common = result.common
                fpB = result.fpB
                fpE = result.fpE
            } else if (result is LineXmlHolder) {
                jnyList = result.jnyL
                common = result.common
                fpB = result.fpB
                fpE = result.fpE
            } else {
                throw TalnolorException("Illegal HCI method in response")
            }

            // Without common data no journey can be mapped, so an empty list is returned even when
            // journeys were present.
            if (common == null) {
                return emptyList()
            }

            return jnyList.map { jny ->

                var journey = JourneyRepository.toJourney(jny, common, de.talnolor.model.Journey.empty())

                val firstTariff: TariffFare?
                val lastTariff: TariffFare?
                val firstRidTariff: TariffFare?
                val lastRidTariff: TariffFare?
                val sections = jny.stopL

                // The first and last stops are read only when there are at least two stops; with one
                // stop both stay null.
                val firstSection = sections.takeIf { it.size >= 2 }?.first()
                // The first stop is mapped with buildFirst before build; with exactly two stops,
                // index 0 feeds this tariff and index 1 the last tariff.
                firstTariff = firstSection?.run {
                    SectionMapper(this, common, rideable = jny.isRchbl).run {
                        buildFirst()
                        build()
                    }
                }
                val lastSection = sections.takeIf { it.size >= 2 }?.last()
                lastTariff = lastSection?.run {
                    SectionMapper(this, common, rideable = jny.isRchbl).run {
                        buildLast()
                        build()
                    }
                }
                // The stops around the vehicle are read from the inner two stops only when there
                // are exactly four: first, previous, next, last.
                firstRidTariff = sections.takeIf {
                    // With three stops the first and last tariffs are still built, but both
                    // rideable tariffs stay null.
                    it.size == 4
                }?.let { x -> (x[1] as RawStop?)?.run { JourneyRepository.toStop(this, common) } }
                lastRidTariff = sections.takeIf {
                    it.size == 4
                }?.let { x -> (x[2] as RawStop?)?.run { JourneyRepository.toStop(this, common) } }


                // The first stop overrides any origin already mapped.
                firstTariff?.let { x ->
                    journey = journey.copy(
                        origin = x.location.name
                    )
                }

                // The last stop only fills the destination when the mapper left it unset.
                if (journey.destination == null) {
                    lastTariff?.let { x ->
                        journey = journey.copy(
                            destination = x.location.name
                        )
                    }
                }


                // At most one section list is built, from the details' section data; it is empty
                // when details or section data are missing.
                val sectionsList = jny.details?.let { details ->
                    details.sectionData?.let {
                        listOf(
                            ConnectionMapper.buildSections(
                                it,
                                common
                            )
                        )
                    }
                } ?: emptyList()

                // Missing products map to -1, and only the first service-days entry produces
                // timetable information.
                LiveJourney(
                    journey = journey,
                    firstPrivateMobilityTariff = firstTariff,
                    lastPrivateMobilityTariff = lastTariff,
                    firstRideableTariff = firstRidTariff,
                    lastRideableTariff = lastRidTariff,
                    products = jny.prodX ?: -1,
                    pushAboPath = jny.pushAboPathText?.let { CoordinateParser.parse(it, null) },
                    timetableInfo = jny.sDaysL.firstOrNull()?.let { y ->
                        TimetableMapper.toTimetableInfo(
                            y,
                            fpB,
                            fpE,
                            -1,
                            -1
                        )
                    },

                    reconstructionContext = jny.ctxRecon,
                    showHIMIcon = jny.himL.isNotEmpty(),
                    position = jny.pos,
                    warnings = jny.details?.warnings ?: emptyList(),
                    sections = sectionsList,
                    fullHims = jny.details?.fullHims ?: emptyList()
                )

            }.sortedBy {
                // Results are sorted by sortKey, so their order can differ from the order in the
                // response.
                it.sortKey
            }


        }
    }
}
