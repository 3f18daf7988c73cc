/*
 * Builds a trip search request from connection request parameters. It starts from empty location
 * lists, applies version-keyed field overrides through the compat helper, then copies date, time
 * and period. It then takes one of two paths by request type. Interval-push requests get their
 * options and a journey filter list; push filters from the parameters, when present, replace the
 * usual mapped and option filters. Other requests get the standard options plus label, connection
 * counts and preferred stations.
 */
package talnolor

class JourneyRequestBuilder(
    val requestParams: ConnectionRequestParams,
    optionsHandlers: FilterCallbacks,
    val label: String?
) {
    /**
     * Built once per builder from the same parameters and handlers, and used by both request
     * paths.
     */
    val requestHelper = RequestHelper(requestParams, optionsHandlers)

    fun buildRequest(): TripSearchRequest {
        // The location lists start empty; the request helper fills them.
        val request = TripSearchRequest(depLocL = emptyList(), arrLocL = emptyList())
        // Per-version overrides of request fields
        HciVersionCompat.clearForVersions(
            request::bfAndroidEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Each call gets a property reference, so the compat helper can write the field itself.
        // The version list here repeats the one above, so a change to the supported versions has
        // to be made in every copy.
        HciVersionCompat.clearForVersions(
            request::bfAndroidStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        HciVersionCompat.clearForVersions(
            request::bfIOSEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        HciVersionCompat.clearForVersions(
            request::bfIOSStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Unlike the clear calls above, this sets a given value on the field, again over the same
        // repeated version list.
        HciVersionCompat.setForVersions(
            request::cMZE, 720, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        HciVersionCompat.setForVersions(
            request::cTFS, 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Uses a separate family of version strings from the calls above.
        HciVersionCompat.setForVersions(
            request::einfachRaus, false, "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8",
            "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14"
        )
        HciVersionCompat.setForVersions(request::outPeriod, 0, "IR.1")
        HciVersionCompat.setForVersions(request::periodCombineDep, false, "SBB.ZPS.1")
        HciVersionCompat.setForVersions(request::retPeriod, 0, "IR.1")
        HciVersionCompat.clearForVersions(request::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
        val connectionRequestParams = requestParams
        val dateTime = connectionRequestParams.dateTime
        // Without a date-time, outDate and outTime keep whatever the request starts with.
        if (dateTime != null) {
            request.outDate = formatDate(dateTime.date)
            request.outTime = dateTime.time.formatTime(true)
        }
        val periodMinutes = connectionRequestParams.period
        // Zero or negative leaves period unset; for example, a period of 0 is not written to the
        // request.
        if (periodMinutes > 0) {
            request.period = periodMinutes
        }
        val requestType = connectionRequestParams.requestType
        val requestHelper = requestHelper
        if (requestType == RequestType3.INTERVAL_PUSH) {
            requestHelper.applyIntervalPushOptions(request, request)
            // Copied after the helper has run, so any filters it already placed on the request are
            // kept and the new ones are appended. The list is written back below.
            val journeyFilters = ArrayList(request.jnyFltrL)
            val helperParams = requestHelper.requestParams
            // A non-empty push filter list takes the place of both the parameter-based mapping and
            // the option filters in the other branch.
            if (!helperParams.pushJourneyFilters.isEmpty()) {
                val pushJourneyFilters = helperParams.pushJourneyFilters
                val parsedFilters = ArrayList<JourneyFilter>()
                for (pushFilter in pushJourneyFilters) {
                    // A push filter that throws while mapping is dropped without error. For
                    // example, three filters where one throws append only two.
                    val parsed = try {
                        JourneyFilterMapper.fromPushFilter(pushFilter)
                    } catch (e: Exception) {
                        null
                    }
                    if (parsed != null) {
                        parsedFilters.add(parsed)
                    }
                }
                journeyFilters.addAll(parsedFilters)
            } else {
                val optionsHandlers = requestHelper.optionsHandlers
                JourneyFilterMapper.addFilters(journeyFilters, helperParams, optionsHandlers)
                optionsHandlers.addOptionFilters(journeyFilters, null)
            }
            // Reassigned as a new list, so the request never shares the list it held before.
            request.jnyFltrL = journeyFilters
        } else {
            // The non-push path uses the helper's standard options instead of the interval-push
            // variant.
            requestHelper.applyOptions(request, request)
            request.sotRequest = connectionRequestParams.sotRequest
            val label = this.label
            // A null label leaves the request's label as it was.
            if (label != null) {
                request.label = label
            }
            val minConnectionsBack = connectionRequestParams.minConnectionsBack
            // Negative means "not set"; 0 is still written. For example, -1 leaves numB unchanged
            // while 0 sets numB to 0.
            if (minConnectionsBack >= 0) {
                request.numB = minConnectionsBack
            }
            val minConnectionsForward = connectionRequestParams.minConnectionsForward
            if (minConnectionsForward >= 0) {
                request.numF = minConnectionsForward
            }
            val preferredStartStations = connectionRequestParams.preferredStartStations
            // An empty station list leaves frontPreselectionL untouched instead of writing an
            // empty node list.
            if (!preferredStartStations.isEmpty()) {
                request.frontPreselectionL = preferredStartStations.toStopNodes()
            }
            val preferredDestinationStations = connectionRequestParams.preferredTargetStations
            if (!preferredDestinationStations.isEmpty()) {
                request.backPreselectionL = preferredDestinationStations.toStopNodes()
            }
        }
        return request
    }
}
