/*
 * Translates the app's push subscriptions into batched subscription requests for the server and
 * turns the server's replies back into app objects. Each public method builds one or more
 * SubscriptionRequest objects with the same default request options and sends them through
 * executeAll. Most replies then pass through checkNotEmpty and checkServiceError before a typed
 * result is picked out of response.elements. Saving maps four kinds of abo (connection, interval,
 * journey and filter) to their own wire shapes, and fetchMonitors performs the reverse mapping.
 * Because of that, the date, time, weekday and monitor-flag formats must stay in step in both
 * directions. Server-side failures surface as PushException with code -2, or -9 for a missing user
 * and -10 for a missing channel.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.FilterPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.ReqParamsPushAbo
import de.talnolor.data.ScheduledAbo
import de.talnolor.model.Journey
import de.talnolor.model.Location2 as Location
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalDateTime as PlainDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Service-Klasse für die TALNOLOR-Server-Kommunikation zum Zweck des Verwaltens von
 * Push-Abos und Push-Abo-Benutzern.
 */
class PushAboService(
        configuration: ApiConfiguration,
        private val optionsHandlersProvider: OptionsHandlersProvider
) : HciClient(configuration) {


    /**
     * Deletes one subscription and returns the id echoed back by the server. It returns null when
     * no SubscrDeleteResult arrives or its status is not OK. Unlike deleteSubscriptions, it skips
     * the empty and service-error checks, so a failed call yields null rather than an exception. A
     * subscrId that is not a decimal integer throws NumberFormatException from toInt before
     * anything is sent.
     */
    suspend fun deleteSubscription(userId: String, subscrId: String): String? {
        val response = executeAll(SubscriptionRequest(IdRequest(subscrId.toInt(), userId), RequestType.SUBSCR_DELETE,
                defaultRequestOptions()))
        // Searches every element rather than only the first, so the delete result is found even if
        // other result types come before it.
        val subscrDeleteResult: SubscrDeleteResult? = response.elements.asSequence().map { it.result }.filterIsInstance<SubscrDeleteResult>().firstOrNull()
        return if (subscrDeleteResult == null || subscrDeleteResult.status.code != ResultCode.OK) {
            null
        } else subscrDeleteResult.id.toString()
    }

    /**
     * Sends all deletions as one batch. Every id is converted with toInt while the batch is built,
     * so a single non-numeric id aborts the whole call before anything is sent.
     */
    suspend fun deleteSubscriptions(userId: String, subscrIds: Iterable<String>) {
        // Each item gets its position as request id, so three ids produce the request ids "0", "1"
        // and "2" and the batch items stay distinguishable.
        val items = subscrIds.mapIndexed { i, subscrId -> SubscriptionRequest(IdRequest(subscrId.toInt(),
                userId), RequestType.SUBSCR_DELETE, defaultRequestOptions(), id = i.toString()) }.toTypedArray()

        val response = executeAll(*items)
        checkNotEmpty(response)
        checkServiceError(response)
        // Every element must be a SubscrDeleteResult with status OK. A different result type or a
        // failed status throws, so one failed deletion fails the whole call even when the others
        // succeeded on the server.
        for (responseItem in response.elements) {
            val result = responseItem.result as? SubscrDeleteResult

            if (result?.status?.code != ResultCode.OK) {
                throw PushException(-2, "Result error")
            }
        }
    }

    /**
     * Deletes the user on the server. Only the first response element is inspected, and anything
     * other than an OK UserDeleteResult throws PushException with code -2.
     */
    suspend fun deleteUser(userId: String) {
        val subscrUserDeleteRequest = UserDeleteRequest()
        subscrUserDeleteRequest.userId = userId
        val response = executeAll(SubscriptionRequest(subscrUserDeleteRequest, RequestType.SUBSCR_USER_DELETE,
                defaultRequestOptions(), id = "0"))
        checkNotEmpty(response)
        checkServiceError(response)
        val result = response.elements.firstOrNull()?.result as? UserDeleteResult
        if (result?.status?.code != ResultCode.OK) {
            throw PushException(-2, "Result error")
        }
    }

    /**
     * Updates an existing interval subscription and sets its state to SNOOZED_TODAY or ACTIVE. The
     * result is whether the first ChannelResult in the response reports OK. A missing channel or
     * user throws instead, any other error code returns false, and a response without a
     * ChannelResult also returns false.
     */
    suspend fun updateIntervalAbo(userId: String, snoozed: Boolean, abo: IntervalPushAbo, channels: ArrayList<ChannelEntry>): Boolean {
        val monitorFlags = convertMonitorFlags(abo)
        val journeyRequest = buildIntervalPushRequest(abo, monitorFlags)
        // When not snoozing, the pause limit copied from the abo by buildIntervalPushRequest is
        // cleared, so only a snooze request carries a pause limit.
        if (!snoozed) {
            journeyRequest.serviceDays.pauseLimit = null
        }
        // abo.id must hold the numeric server id. An empty id from an unsaved abo throws
        // NumberFormatException here.
        val subscrId = abo.id.toInt()
        val subscriptionChannels = channels.map { channelEntry -> SubscriptionData(channelEntry.id) }
        val state = if (snoozed) ScheduleState.SNOOZED_TODAY else ScheduleState.ACTIVE
        // isBaimEnabled asks the options handlers built from the abo's request parameters.
        val baim = isBaimEnabled(abo)
        val request = SubscrUpdateRequest(subscrId, userId, subscriptionChannels, intvlSubscr = journeyRequest,
                baim = baim, status = state)
        val response = executeAll(SubscriptionRequest(request, RequestType.SUBSCR_UPDATE, defaultRequestOptions()))
        checkNotEmpty(response)
        checkServiceError(response)
        // Returns on the first ChannelResult found, so later elements are never examined.
        for (responseItem in response.elements) {
            val res = responseItem.result as? ChannelResult
            if (res != null) {
                if (res.status.code != ResultCode.OK) {
                    val errorCode = res.status.errorCode
                    if (errorCode == ErrorCode.NO_SUCH_CHANNEL || errorCode == ErrorCode.NO_SUCH_USER) {
                        throw toServiceException(res.status, "Result error")
                    }
                }
                return res.status.code == ResultCode.OK
            }
        }
        return false
    }

    /**
     * Creates a channel of type ANDROID for the user with the given subscription types. The name
     * parameter goes into name and channelName into description. The reply is checked and
     * converted by extractChannelEntry.
     */
    suspend fun createChannel(userId: String, name: String?, abos: ArrayList<ChannelEntry.SubscrType>, channelName: String?, customerId: String?): ChannelEntry {
        val subscrTypes = buildSubscrTypes(abos)
        val request = SubscriptionCreateRequest().apply {
            this.type = ChannelType.ANDROID
            this.userId = userId
            this.options = emptyList()
            this.subscrTypes = subscrTypes
            this.flag = true
            this.name = name
            this.description = channelName
        }
        // With a customerId, the empty option list is replaced by a single customer-type
        // reference; without one, options stays empty.
        if (customerId != null) {
            request.options = listOf(CustomerTypeRef(CustomerType.CUSTOMER_TYPE, customerId))
        }
        val response = executeAll(
                SubscriptionRequest(request, type = RequestType.SUBSCR_CHANNEL_CREATE, options = defaultRequestOptions(), id = "0"))
        return extractChannelEntry(response)
    }

    /**
     * Creates an RSS subscription bound to one channel and returns the new subscription id. No
     * empty or service-error check runs first; extractSubscriptionId throws by itself when the
     * first element is missing or its status is not OK.
     */
    suspend fun createRssChannel(userId: String, channelId: String, rssAddress: String): String {
        val rssChannelRequest = RssChannelRequest()
        rssChannelRequest.address = rssAddress
        val subscriptionDataList = listOf(SubscriptionData(channelId))
        val subscrCreateRequest = SubscrCreateRequest(userId, subscriptionDataList, rss = rssChannelRequest)
        val response = executeAll(SubscriptionRequest(subscrCreateRequest, type = RequestType.SUBSCR_CREATE,
                options = defaultRequestOptions()))
        return extractSubscriptionId(response)
    }

    /**
     * Creates or updates one subscription and returns the server's subscription id. The when block
     * fills exactly one of the four subscription variables and leaves the others null, and all
     * four are passed to the request, so only the kind matching the abo is set. An empty abo.id
     * means create; any other id is parsed as an integer and the subscription is updated.
     */
    suspend fun saveSubscription(userId: String, abo: PushAbo, channels: ArrayList<ChannelEntry>): String {
        var conSubscr: ConnectionSubscription? = null
        var intvlSubscr: IntervalSubscription? = null
        var jnySubscr: JourneySubscription? = null
        var filterSubscr: FilterSubscription? = null
        when (abo) {
            is IntervalPushAbo -> {
                intvlSubscr = buildIntervalPushRequest(abo, convertMonitorFlags(abo))
            }
            is JourneyPushAbo -> {
                // A journey subscription needs a departure time and a journey handle. If either is
                // missing, IllegalArgumentException is thrown before any request goes out.
                val monitorFlags = convertMonitorFlags(abo)
                val notifyOptions = buildNotifyOptions(abo)
                val journeyDepartureTime = abo.journeyDepartureTime
                        ?: throw IllegalArgumentException("departure time must not be null")
                val serviceDays = ServiceDays(HciDateFormatter.formatDate(journeyDepartureTime.date))
                // A repeating abo runs from the departure date to the timetable end, or has no end
                // date if that is null, and carries a day bitfield. A one-off abo sets dateEnd
                // equal to dateBegin, so it covers that single day.
                if (abo.isRepetitionSet) {
                    val timetableEnd = abo.timetableEnd
                    serviceDays.dateEnd = if (timetableEnd != null) HciDateFormatter.formatDate(timetableEnd) else null
                    serviceDays.dayBitfield = buildWeekdayBitfield(abo)
                } else {
                    serviceDays.dateEnd = HciDateFormatter.formatDate(journeyDepartureTime.date)
                }
                val journeyArrivalTime = abo.journeyArrivalTime
                // The offset counts the days between the departure and arrival dates. For example,
                // departing on the 3rd and arriving on the 4th gives offset 1, which becomes the
                // "01" prefix below.
                val arrival = if (journeyArrivalTime != null) {
                    TimeWithDayOffset(journeyArrivalTime.time,
                            PlainDates.daysBetween(journeyDepartureTime.date, journeyArrivalTime.date))
                } else {
                    null
                }
                val jid = abo.journey.handle?.jid
                        ?: throw IllegalArgumentException("journey handle data is required")
                val journeyDepartureLocation = abo.journeyDepartureLocation
                // Locations are optional; a null location is sent as null instead of being mapped.
                val departureLocation = if (journeyDepartureLocation != null) HciLocationMapper.map(journeyDepartureLocation) else null
                val departureTime = HciDateFormatter.formatTime(journeyDepartureTime.time, true)
                val arrivalTime = if (arrival != null) {
                    val dayOffset = arrival.dayOffset
                    // A day offset of 1 to 99 is sent as a two-digit prefix, so an offset of
                    // 1 becomes "01", followed by the formatted arrival time. An offset of 0, or
                    // one outside that range, sends only the formatted arrival time, with no day
                    // part.
                    (if (dayOffset in 1..99) dayOffset.toString().padStart(2, '0')
                    else "") + HciDateFormatter.formatTime(arrival.time, true)
                } else {
                    null
                }
                val journeyArrivalLocation = abo.journeyArrivalLocation
                val arrivalLocation = if (journeyArrivalLocation != null) HciLocationMapper.map(journeyArrivalLocation) else null
                jnySubscr = JourneySubscription(serviceDays = serviceDays, jid = jid, arrLoc = arrivalLocation,
                        depLoc = departureLocation, notifyOptions = notifyOptions, monitorFlags = monitorFlags,
                        arrivalTime = arrivalTime, departureTime = departureTime)
            }
            is ConnectionPushAbo -> {
                // Builds service days the same way as the journey branch, but takes the date from
                // the request parameters and identifies the connection by its reconstruction key
                // instead of a journey id.
                val monitorFlags = convertMonitorFlags(abo)
                val notifyOptions = buildNotifyOptions(abo)
                val connectionDate = abo.reqParams.dateTime
                        ?: throw IllegalArgumentException("connection date must not be null")
                val serviceDays = ServiceDays(HciDateFormatter.formatDate(connectionDate.date))
                if (abo.isRepetitionSet) {
                    val timetableEnd = abo.timetableEnd
                    serviceDays.dateEnd = if (timetableEnd != null) HciDateFormatter.formatDate(timetableEnd) else null
                    serviceDays.dayBitfield = buildWeekdayBitfield(abo)
                } else {
                    serviceDays.dateEnd = HciDateFormatter.formatDate(connectionDate.date)
                }
                val ctxRecon = abo.connection.reconstructionKey
                        ?: throw IllegalArgumentException("reconstruction key must not be null")
                val connectionSubscription = ConnectionSubscription(serviceDays = serviceDays, ctxRecon = ctxRecon,
                        connectionInfo = emptyList(), notifyOptions = notifyOptions, monitorFlags = monitorFlags)
                // The three hcss fields are set through HciVersionCompat.setForVersions with a
                // version tag instead of by direct assignment: flag and option to false, and the
                // limit to 10.
                HciVersionCompat.setForVersions(connectionSubscription::hcssFlag, false, "HCSS.1.10")
                HciVersionCompat.setForVersions(connectionSubscription::hcssLimit, 10, "HCSS.1.10")
                HciVersionCompat.setForVersions(connectionSubscription::hcssOption, false, "HCSS.1.10")
                conSubscr = connectionSubscription
            }
            is FilterPushAbo -> {
                // A filter abo subscribes through a single PID include filter whose value is
                // abo.pid as given.
                val pidFilter = JourneyFilter(type = JourneyFilterType.PID, mode = JourneyFilterMode.INC, value = abo.pid)
                // dateBegin here goes through formatDate with today's date, like every other
                // ServiceDays here. Filter serviceDays are read back through their
                // own path in fetchMonitors.
                val dateBegin = HciDateFormatter.formatDate(DateTimeUtils.nowAsSystemDateTime().date)
                // Writes one character per array element: for example, [true, false, false, false,
                // true, false, false] becomes "1000100". fetchMonitors reads this back with
                // parseWeekdays.
                val weekdays = toBitfieldString(abo.selectedWeekdays)
                val serviceDays = ServiceDays(dateBegin, weekdays = weekdays)
                val startTime = abo.startTime
                // An end time is sent only together with a start time; an end time on its own is
                // dropped.
                if (startTime != null) {
                    serviceDays.timeBegin = HciDateFormatter.formatTime(startTime.time, false)
                    val endTime = abo.endTime
                    if (endTime != null) {
                        serviceDays.timeEnd = HciDateFormatter.formatTime(endTime.time, false)
                    }
                }
                filterSubscr = FilterSubscription(jnyFltrL = listOf(pidFilter), serviceDays = serviceDays)
            }
            else -> throw TalnolorException("Push Type not Supported", null)
        }
        val subscriptionChannels = channels.map { channelEntry -> SubscriptionData(channelEntry.id) }
        val request: SubscriptionRequest
        if (abo.id != "") {
            val subscrId = abo.id.toInt()
            // A non-repeating connection abo is flagged one-time with 1 and a repeating one with
            // 0. Interval abos always send 0, and journey and filter abos send null.
            val oneTime = when (abo) {
                is ConnectionPushAbo -> if (!abo.isRepetitionSet) 1 else 0
                is IntervalPushAbo -> 0
                else -> null
            }
            val baim = isBaimEnabled(abo)
            // Unlike updateIntervalAbo, this update carries no schedule status, so it does not
            // change the snooze or active state.
            request = SubscriptionRequest(SubscrUpdateRequest(subscrId, userId, subscriptionChannels, conSubscr, intvlSubscr,
                    jnySubscr, filterSubscr = filterSubscr, baim = baim, oneTime = oneTime), RequestType.SUBSCR_UPDATE)
        } else {
            val oneTime = when (abo) {
                is ConnectionPushAbo -> if (!abo.isRepetitionSet) 1 else 0
                is IntervalPushAbo -> 0
                else -> null
            }
            val baim = isBaimEnabled(abo)
            request = SubscriptionRequest(SubscrCreateRequest(userId, subscriptionChannels, conSubscr, intvlSubscr, jnySubscr,
                    filterSubscr = filterSubscr, baim = baim, oneTime = oneTime), RequestType.SUBSCR_CREATE)
        }
        // Options are set after construction for both branches. The reply is read by
        // extractSubscriptionId, which accepts either a ChannelResult or a SubscrCreateResult.
        request.options = defaultRequestOptions()
        val response = executeAll(request)
        return extractSubscriptionId(response)
    }

    /**
     * @return true if channel was removed from user, false otherwise
     */
    suspend fun removeChannelFromUser(userId: String, channelId: String): Boolean {
        // Asks the server to detach the channel from the user.
        val deleteRequest = SubscrChannelDeleteRequest()
        deleteRequest.channelId = channelId
        deleteRequest.userId = userId
        val response = executeAll(SubscriptionRequest(deleteRequest, type = RequestType.SUBSCR_CHANNEL_DELETE,
                options = defaultRequestOptions(), id = "0"))
        checkNotEmpty(response)
        checkServiceError(response)
        val result = response.elements.firstOrNull()?.result as? ChannelDeleteResult
        val code = result?.status?.code
        // Any non-OK status returns false, including an unknown channel or user, unlike
        // checkChannelSubscribed, which throws for those. Only a missing ChannelDeleteResult
        // throws.
        if (code != null) {
            return code == ResultCode.OK
        }
        throw PushException(-2, "Invalid result")
    }

    /**
     * Sends the channel's full current state and returns the channel as the server reports it
     * back.
     */
    suspend fun updateChannel(userId: String, channel: ChannelEntry): ChannelEntry {
        val subscribeRequest = buildSubscribeRequest(userId, channel)
        val response = executeAll(subscribeRequest)
        checkNotEmpty(response)
        checkServiceError(response)
        return extractChannelEntry(response)
    }

    /**
     * Sends the same SUBSCR_CHANNEL_UPDATE request as updateChannel, so this check also writes the
     * channel's state. It returns true only for an OK SubscribedResult and false when none
     * arrives. An unknown channel or user throws.
     */
    suspend fun checkChannelSubscribed(userId: String, channel: ChannelEntry): Boolean {
        val subscribeRequest = buildSubscribeRequest(userId, channel)
        val response = executeAll(subscribeRequest)
        checkNotEmpty(response)
        checkServiceError(response)
        val result = response.elements.map { it.result }.filterIsInstance<SubscribedResult>()
                .firstOrNull()
        if (result != null) {
            if (result.status.code != ResultCode.OK) {
                val errorCode = result.status.errorCode
                if (errorCode == ErrorCode.NO_SUCH_CHANNEL || errorCode == ErrorCode.NO_SUCH_USER) {
                    throw toServiceException(result.status, "Result error")
                }
            }
            return result.status.code == ResultCode.OK
        }
        return false
    }

    /**
     * Sends one search request followed by one details request per id, in that order, as a single
     * batch. Only MonitorResult elements are converted, and any non-OK status throws and discards
     * everything gathered so far. Each subscription becomes at most one abo, checked in this
     * priority: connection, interval, journey, then filter with a PID filter. RSS parts are
     * collected separately.
     */
    suspend fun fetchMonitors(userId: String, ids: List<String>, xor: String?): MonitorsResult {
        val items = mutableListOf(SubscriptionRequest(SubscrSearchRequest(userId), RequestType.SUBSCR_SEARCH, defaultRequestOptions()))
        for (id in ids) {
            // Every id goes through toInt, so a non-numeric id throws NumberFormatException before
            // the batch is sent.
            items.add(SubscriptionRequest(SubscrDetailsRequest(id.toInt(), userId, xor, ChannelType.UNDEF),
                    RequestType.SUBSCR_DETAILS, defaultRequestOptions()))
        }
        val response = executeAll(*items.toTypedArray())
        checkNotEmpty(response)
        checkServiceError(response)
        val abos = ArrayList<PushAbo>()
        val rssSubscriptions = ArrayList<SubscrResult>()
        val monitorResults = response.elements.mapNotNull { responseItem ->
            responseItem.result as? MonitorResult
        }
        for (result in monitorResults) {
            val status = result.status
            if (status.code != ResultCode.OK) {
                throw toServiceException(status, "Result error")
            }
            val subscription = result.subscription
            var abo: PushAbo? = null
            if (subscription != null) {
                val conSubscr = subscription.conSubscr
                val intvlSubscr = subscription.intvlSubscr
                val jnySubscr = subscription.jnySubscr
                val filterSubscr = subscription.filterSubscr
                if (conSubscr != null) {
                    // A connection abo is rebuilt from the reconstruction key alone, with
                    // Connections.EMPTY as its connection, so no connection details are restored
                    // here.
                    val reqParams = ConnectionRequestParams.fromReconstruction(conSubscr.ctxRecon)
                    val connectionAbo = ConnectionPushAbo(Connections.EMPTY, reqParams)
                    abo = connectionAbo
                    // The weekdays are inferred from the day bitfield, because connection and
                    // journey subscriptions are saved with dayBitfield rather than a weekdays
                    // string.
                    connectionAbo.selectedWeekdays = weekdaysFromServiceDays(conSubscr.serviceDays)
                    connectionAbo.addMonitorFlags(joinMonitorFlags(conSubscr.monitorFlags))
                    val notifyOptions = conSubscr.notifyOptions
                    if (notifyOptions != null) {
                        applyNotifyOptions(connectionAbo, notifyOptions)
                    }
                } else if (intvlSubscr != null) {
                    val start = toLocation(intvlSubscr.depLoc, null)
                    val target = toLocation(intvlSubscr.arrLoc, null)
                    // The array has getMaxVias slots. Server vias beyond that count are dropped,
                    // and unfilled slots stay null and are removed by listOfNotNull below.
                    val vias = arrayOfNulls<Location>(MainConfig.instance.getMaxVias())
                    for (i in 0 until MainConfig.instance.getMaxVias()) {
                        val viaLocations = intvlSubscr.viaLocL
                        if (i < viaLocations.size) {
                            vias[i] = toLocation(viaLocations[i], null)
                        }
                    }
                    val serviceDays = intvlSubscr.serviceDays
                    // The start date-time joins the first service day with the interval's time of
                    // day, the same time that buildIntervalPushRequest writes from
                    // getIntervalBegin.
                    val date = HciDateParser.parseDateTime(serviceDays.dateBegin, intvlSubscr.time)
                    val builder = ConnectionRequestParams.Builder(null)
                    builder.start = start
                    builder.targetLocation = target
                    builder.setViaLocations(listOfNotNull(*vias))
                    builder.dateTime = date
                    builder.period = intvlSubscr.period
                    val pushJourneyFilters = ArrayList<PushJourneyFilter>()
                    for (filter in intvlSubscr.jnyFltrL) {
                        pushJourneyFilters.add(PushJourneyFilter(filter.order, filter.type.toString(),
                                filter.mode.toString(), filter.value, filter.meta))
                    }
                    builder.pushJourneyFilters = pushJourneyFilters
                    val intervalAbo = IntervalPushAbo(builder.build())
                    abo = intervalAbo
                    // Interval and filter abos keep their weekdays as a '1'/'0' string, so
                    // parseWeekdays mirrors the toBitfieldString call used when saving.
                    intervalAbo.selectedWeekdays = parseWeekdays(serviceDays.weekdays)
                    intervalAbo.addMonitorFlags(joinMonitorFlags(intvlSubscr.monitorFlags))
                    val dateEnd = serviceDays.dateEnd
                    val pauseLimit = serviceDays.pauseLimit
                    if (dateEnd != null) {
                        intervalAbo.endDate = HciDateParser.parseDate(dateEnd)
                    }
                    if (pauseLimit != null) {
                        // The pause limit was written as a local date-time in the system zone, so
                        // it is read back in the current system zone. If the zone changes between
                        // saving and fetching, the restored instant shifts.
                        intervalAbo.pauseLimit = LocalDateTime.parse(pauseLimit).toInstant(TimeZone.currentSystemDefault())
                    }
                    val notifyOptions = intvlSubscr.notifyOptions
                    if (notifyOptions != null) {
                        applyNotifyOptions(intervalAbo, notifyOptions)
                    }
                } else if (jnySubscr != null) {
                    // The journey abo is rebuilt around Journey.empty(), keeping only the jid from
                    // the server.
                    val journeyAbo = JourneyPushAbo(Journey.empty())
                    abo = journeyAbo
                    journeyAbo.journeyId = jnySubscr.jid
                    val serviceDays = jnySubscr.serviceDays
                    val departureTimeText = jnySubscr.departureTime
                    // A missing or unparseable departure time leaves journeyDepartureTime null,
                    // even though saving such an abo later requires it.
                    val departureTime = if (departureTimeText != null) HciDateParser.parseTime(departureTimeText)?.time else null
                    journeyAbo.journeyDepartureTime = if (departureTime != null) {
                        PlainDateTime(HciDateParser.parseDate(serviceDays.dateBegin), departureTime)
                    } else {
                        null
                    }
                    val departureLocation = jnySubscr.depLoc
                    if (departureLocation != null) {
                        journeyAbo.journeyDepartureLocation = toLocation(departureLocation, null)
                    }
                    val dateBegin = serviceDays.dateBegin
                    val arrivalTime = jnySubscr.arrivalTime
                    // The arrival time is mandatory: if it is missing, requireNotNull throws
                    // IllegalArgumentException and the whole fetch fails.
                    requireNotNull(arrivalTime) { "Arrival time missing" }
                    journeyAbo.journeyArrivalTime = HciDateParser.parseDateTime(dateBegin, arrivalTime)
                    val arrivalLocation = jnySubscr.arrLoc
                    if (arrivalLocation != null) {
                        journeyAbo.journeyArrivalLocation = toLocation(arrivalLocation, null)
                    }
                    journeyAbo.selectedWeekdays = weekdaysFromServiceDays(serviceDays)
                    journeyAbo.addMonitorFlags(joinMonitorFlags(jnySubscr.monitorFlags))
                    val notifyOptions = jnySubscr.notifyOptions
                    if (notifyOptions != null) {
                        applyNotifyOptions(journeyAbo, notifyOptions)
                    }
                } else if (filterSubscr != null && filterSubscr.jnyFltrL.any { it.type == JourneyFilterType.PID }) {
                    val filters = filterSubscr.jnyFltrL
                    val filterAbo = FilterPushAbo()
                    val serviceDays = filterSubscr.serviceDays
                    if (serviceDays != null) {
                        val dateEnd = serviceDays.dateEnd
                        filterAbo.endDate = if (dateEnd != null) HciDateParser.parseDate(dateEnd) else null
                        filterAbo.selectedWeekdays = parseWeekdays(serviceDays.weekdays)
                        val timeBegin = serviceDays.timeBegin
                        // The start time is restored whenever present, matching saving, which
                        // allows a start time alone.
                        if (timeBegin != null) {
                            filterAbo.startTime = HciDateParser.parseTime(timeBegin)
                            val timeEnd = serviceDays.timeEnd
                            filterAbo.endTime = if (timeEnd != null) HciDateParser.parseTime(timeEnd) else null
                        }
                    }
                    filterAbo.pid = filters.firstOrNull { it.type == JourneyFilterType.PID }?.value
                    abo = filterAbo
                }
                if (abo != null) {
                    abo.id = subscription.id.toString()
                    // Server states map one to one onto abo states; any other value falls back to
                    // NONE.
                    abo.status = when (subscription.status) {
                        ScheduleState.ACTIVE -> PushAbo.Status.ACTIVE
                        ScheduleState.DEACTIVATED_BY_USER -> PushAbo.Status.DEACTIVATED_BY_USER
                        ScheduleState.END_OF_MONITORING -> PushAbo.Status.END_OF_MONITORING
                        ScheduleState.EXPIRED -> PushAbo.Status.EXPIRED
                        ScheduleState.INVALID -> PushAbo.Status.INVALID
                        ScheduleState.MONITORING -> PushAbo.Status.MONITORING
                        ScheduleState.NOT_MATCHING -> PushAbo.Status.NOT_MATCHING
                        ScheduleState.SNOOZED_TODAY -> PushAbo.Status.SNOOZED_TODAY
                        ScheduleState.NONE -> PushAbo.Status.NONE
                        else -> PushAbo.Status.NONE
                    }
                    abo.subscribedChannelIds = subscription.channels.map { it.id }.toMutableList()
                    // The baim flag is restored only on ReqParamsPushAbo instances; other abos
                    // ignore it.
                    if (subscription.baim && abo is ReqParamsPushAbo) {
                        abo.setBaimEnabled(true)
                    }
                }
            }
            if (abo != null) {
                abos.add(abo)
            }
            // Any subscription with an RSS part is also reported as an RSS entry with its id as
            // saId, whether or not an abo was built for it.
            if (subscription != null) {
                val rss = subscription.rss
                if (rss != null) {
                    val saId = subscription.id.toString()
                    val rssSubscription = SubscrResult()
                    rssSubscription.address = rss.address
                    rssSubscription.saId = saId
                    rssSubscriptions.add(rssSubscription)
                }
            }
        }
        return MonitorsResult(abos, rssSubscriptions, ResponseMetadata(response))
    }

    /**
     * Concatenates the ids of the five line groups in a fixed order. An id that appears in several
     * groups is kept each time.
     */
    suspend fun listSubscriptionIds(userId: String): List<String> {
        val response = executeAll(SubscriptionRequest(SubscrSearchRequest(userId), RequestType.SUBSCR_SEARCH,
                defaultRequestOptions(), id = "0"))

        checkNotEmpty(response)
        checkServiceError(response)
        val result = response.elements.firstNotNullOfOrNull { it.result as? SubscrIdsResult }

        if (result == null) {
            throw PushException(-2, "Invalid result")
        }
        if (result.status.code != ResultCode.OK) {
            throw toServiceException(result.status, "Result error")
        }
        return mutableListOf<String>().also {
            it.addAll(result.planLines.map { line -> line.id.toString() })
            it.addAll(result.highwayLines.map { line -> line.id.toString() })
            it.addAll(result.partialJourneyLines.map { line -> line.id.toString() })
            it.addAll(result.smpLines.map { line -> line.id.toString() })
            it.addAll(result.renaissanceLines.map { line -> line.id.toString() })
        }
    }

    /**
     * Returns an empty list when the status is OK but there is no data or user list. A null entry
     * in that list throws through toChannelEntry.
     */
    suspend fun fetchUserChannels(userId: String): List<ChannelEntry> {
        val subscrUserDetailsRequest = SubscrUserDetailsRequest()
        subscrUserDetailsRequest.userId = userId
        val response = executeAll(SubscriptionRequest(subscrUserDetailsRequest, RequestType.SUBSCR_USER_DETAILS, defaultRequestOptions(), id = "0"))
        checkNotEmpty(response)
        checkServiceError(response)
        val result = response.elements.firstOrNull()?.result as? UserResult
        if (result == null) {
            throw PushException(-2, "Invalid result")
        } else if (result.status.code == ResultCode.OK) {
            result.data?.users?.map { channel ->
                toChannelEntry(channel)
            }?.let {
                return it.toMutableList()
            } ?: return ArrayList<ChannelEntry>()
        } else {
            throw toServiceException(result.status, "Result error")
        }
    }

    /**
     * Creates a user with no initial data and returns the server-assigned id from
     * UserCreateResult.
     */
    suspend fun createUser(): String {
        val response = executeAll(SubscriptionRequest(CreateUserRequest(null), RequestType.SUBSCR_USER_CREATE, defaultRequestOptions(), id = "0"))
        checkNotEmpty(response)
        checkServiceError(response)
        return extractCreatedUserId(response)
    }

    /**
     * Sends a user update with empty channel lists and every optional field cleared, then returns
     * the userId from UserUpdateResult. No empty or service-error check runs; extractCreatedUserId
     * throws if the first element is not a user result.
     */
    suspend fun updateUser(userId: String): String {
        val subscrUserUpdateRequest = SubscrUserUpdateRequest()
        subscrUserUpdateRequest.userId = userId
        subscrUserUpdateRequest.availableChannels = listOf()
        subscrUserUpdateRequest.channels = listOf()
        subscrUserUpdateRequest.deviceInfo = null
        subscrUserUpdateRequest.notificationsForAllJourneys = false
        subscrUserUpdateRequest.name = null
        subscrUserUpdateRequest.activCache = null
        subscrUserUpdateRequest.activUrl = null
        val response = executeAll(SubscriptionRequest(subscrUserUpdateRequest,
                RequestType.SUBSCR_USER_UPDATE, defaultRequestOptions(), id = "0"))

        return extractCreatedUserId(response)
    }

    private fun defaultRequestOptions() = RequestOptions().also { it.profile = ProfileType.GPA }

    /**
     * A null input gives seven false values. A shorter string is padded with '0', so "11" gives
     * true, true, then five false. A longer string is not cut, so the array can have more than
     * seven entries.
     */
    private fun parseWeekdays(weekdays: String?): BooleanArray {
        return weekdays?.padEnd(7, '0')?.map { it == '1' }?.toBooleanArray() ?: BooleanArray(7)
    }

    /**
     * Handles the replies of both createUser and updateUser. An OK status with a user id returns
     * that id, a non-OK status throws through toServiceException, and any other payload type
     * throws code -2.
     */
    private fun extractCreatedUserId(response: ApiResponse): String {
        val payload = response.elements.firstOrNull()?.result
        if (payload is UserCreateResult) {
            return payload.userId?.takeIf { payload.status.code == ResultCode.OK }
                    ?: throw toServiceException(payload.status, "")
        }
        if (payload !is UserUpdateResult) {
            throw PushException(-2, "Invalid result")
        }
        return payload.userId.takeIf { payload.status.code == ResultCode.OK }
                ?: throw toServiceException(payload.status, "")
    }

    private fun toBitfieldString(weekdays: BooleanArray): String {
        return weekdays.joinToString("") { if (it) "1" else "0" }
    }

    private fun checkNotEmpty(response: ApiResponse) {
        if (response.elements.isEmpty()) {
            throw PushException(-2, "Empty result")
        }
    }

    /**
     * -1 is the abo's sentinel for "not set" and is sent as null. applyNotifyOptions turns a
     * missing value back into -1.
     */
    private fun buildNotifyOptions(abo: PushAbo): NotificationOptions {
        val departureWithoutRtMin = abo.notifyDepartureWithoutRTMin
        return NotificationOptions(
                initialDelay = abo.notifyInitialDelay,
                leadTime = abo.notifyLeadTime,
                departureWithoutRtMin = if (departureWithoutRtMin == -1) null else departureWithoutRtMin)
    }

    /**
     * Each flag is uppercased before lookup, so "abc" is looked up as "ABC". A null flag list
     * sends an empty list.
     */
    private fun convertMonitorFlags(abo: PushAbo): List<MonitorFlag> {
        return abo.monitorFlags?.map { MonitorFlag.fromValue(it.uppercase()) } ?: emptyList()
    }

    /**
     * Builds the day bitfield starting at the abo start date, or today if none is set. firstIndex
     * is that date's distance from timetableBegin, so earlier days are skipped. A day is marked
     * only if the timetable offers it and its weekday is selected. For example, if timetableBegin
     * has weekday index 2, position 5 maps to (2 + 5) % 7 = 0.
     */
    private fun buildWeekdayBitfield(abo: ScheduledAbo): String {
        val selectableWeekdaysBitfield = abo.selectableWeekdaysBitfield
                ?: throw TalnolorException("Bitfield not available", null)
        val timetableBegin = abo.timetableBegin
                ?: throw TalnolorException("TimetableBegin not available", null)
        val selectedWeekdays = (abo as? PushAbo)?.selectedWeekdays
                ?: throw TalnolorException("SelectedWeekdays not available", null)
        val aboStartDate = abo.aboStartDate
        val firstIndex = PlainDates.daysBetween(timetableBegin,
                aboStartDate ?: DateTimeUtils.nowAsSystemDateTime().date)
        return toBitfieldString((firstIndex until selectableWeekdaysBitfield.size).map { index ->
            val weekday = (Weekdays.indexOf(timetableBegin) + index) % 7
            selectableWeekdaysBitfield[index] && selectedWeekdays[weekday]
        }.toBooleanArray())
    }

    /**
     * Enum values are converted by name between the ChannelEntry types and the request types, so
     * both sides rely on matching constant names.
     */
    private fun buildSubscribeRequest(userId: String, channel: ChannelEntry): SubscriptionRequest {
        val options = channel.options.map { option ->
            CustomerTypeRef(CustomerType.fromValue(option.key.name), option.value)
        }
        val subscrTypes = buildSubscrTypes(channel.subscrTypes)
        val subscriptionData = SubscriptionData(channel.id, options, subscrTypes, channel.active, channel.address,
                description = channel.description, name = channel.name,
                type = ChannelType.fromValue(channel.type.name))
        val request = SubscrChannelUpdateRequest().apply { this.userId = userId; this.channel = subscriptionData }
        return SubscriptionRequest(request, RequestType.SUBSCR_CHANNEL_UPDATE, defaultRequestOptions(), id = "0")
    }

    private fun buildSubscrTypes(subscrTypes: List<ChannelEntry.SubscrType>): List<SubscriptionType> {
        return subscrTypes.map { SubscriptionType.fromValue(it.name) }
    }

    /**
     * NO_SUCH_CHANNEL becomes code -10 and NO_SUCH_USER code -9, each with a fixed text. Every
     * other error keeps the passed message with code -2.
     */
    private fun toServiceException(status: ResultStatus, message: String): PushException {
        var text = message
        val code = when (status.errorCode) {
            ErrorCode.NO_SUCH_CHANNEL -> {
                text = "No such channel"
                -10
            }
            ErrorCode.NO_SUCH_USER -> {
                text = "No such user"
                -9
            }
            else -> -2
        }
        return PushException(code, text)
    }

    /**
     * The top-level status of the first element is checked before the payload type. Then an OK
     * ChannelResult or SubscrCreateResult yields subscrId, and a non-OK one throws with the
     * server's status message.
     */
    private fun extractSubscriptionId(response: ApiResponse): String {
        val item = response.elements.firstOrNull()
        val payload = item?.result
        if (item?.status != ResponseStatus.OK) {
            throw PushException(-2, "missing result")
        }
        if (payload is ChannelResult) {
            return payload.takeIf { it.status.code == ResultCode.OK }?.subscrId?.toString()
                    ?: throw toServiceException(payload.status, payload.status.message)
        }
        if (payload !is SubscrCreateResult) {
            throw PushException(-2, "missing result")
        }
        return payload.takeIf { it.status.code == ResultCode.OK }?.subscrId?.toString()
                ?: throw toServiceException(payload.status, payload.status.message)
    }

    /**
     * A null input throws code -2. A missing name or address becomes an empty string. Enums are
     * matched with valueOf, which throws IllegalArgumentException for a constant name the app does
     * not define.
     */
    private fun toChannelEntry(subscriptionData: SubscriptionData?): ChannelEntry {
        if (subscriptionData == null) {
            throw PushException(-2, "Result error")
        }
        return ChannelEntry(
                subscriptionData.id,
                subscriptionData.name ?: "",
                subscriptionData.address ?: "",
                subscriptionData.active,
                ChannelEntry.Type.valueOf(subscriptionData.type.name),
                subscriptionData.subscrTypes.map { ChannelEntry.SubscrType.valueOf(it.name) },
                subscriptionData.description,
                subscriptionData.options.map { option ->
                    ChannelEntry.Option(ChannelEntry.Option.Key.valueOf(option.key.name), option.value)
                })
    }

    /**
     * When the server omits a value, the defaults are a lead time of 20, an initial delay of 5,
     * and -1 for departure without real-time data.
     */
    private fun applyNotifyOptions(abo: PushAbo, options: NotificationOptions) {
        abo.notifyLeadTime = options.leadTime ?: 20
        abo.notifyInitialDelay = options.initialDelay ?: 5
        abo.notifyDepartureWithoutRTMin = options.departureWithoutRtMin ?: -1
    }

    private fun joinMonitorFlags(flags: List<MonitorFlag>): String {
        return flags.joinToString(",") { it.value }
    }

    /**
     * Counts how often each weekday is marked. For example, with a dateBegin of weekday index 0
     * and a 14-character bitfield marked at positions 0 and 7, weekday 0 is counted twice and is
     * selected. A single mark leaves it unselected, and a null bitfield selects nothing.
     */
    private fun weekdaysFromServiceDays(serviceDays: ServiceDays): BooleanArray {
        val counts = IntArray(7)
        val firstWeekday = Weekdays.indexOf(HciDateParser.parseDate(serviceDays.dateBegin))
        val dayBitfield = serviceDays.dayBitfield
        val length = dayBitfield?.length ?: 0
        for (i in 0 until length) {
            val weekday = (i + firstWeekday) % 7
            if (dayBitfield?.getOrNull(i) == '1') {
                counts[weekday]++
            }
        }
        // a weekday only counts as selected if it occurs more than once in the bitfield
        return BooleanArray(7) { counts[it] > 1 }
    }

    /**
     * Any exception from checkResult is replaced by PushException -2 "Service error", and the
     * original exception is not attached.
     */
    private fun checkServiceError(response: ApiResponse) {
        try {
            checkResult(response)
        } catch (e: Exception) {
            throw PushException(-2, "Service error")
        }
    }

    /**
     * A repeating abo starts today with a weekday string and no end date. A one-off abo covers
     * only the day of its request date, and a missing date throws. The locations, vias and journey
     * filters are taken from a journey request built from the same parameters, so they come out in
     * the same form as a search. The first departure and arrival entries are used.
     */
    private suspend fun buildIntervalPushRequest(abo: IntervalPushAbo, monitorFlags: List<MonitorFlag>): IntervalSubscription {
        val serviceDays = if (abo.isRepetitionSet) {
            val dateBegin = HciDateFormatter.formatDate(DateTimeUtils.nowAsSystemDateTime().date)
            val weekdays = toBitfieldString(abo.selectedWeekdays)
            ServiceDays(dateBegin, weekdays = weekdays)
        } else {
            val connectionDate = abo.reqParams.dateTime
                    ?: throw IllegalArgumentException("connection date must not be null")
            val dateBegin = HciDateFormatter.formatDate(connectionDate.date)
            val dateEnd = HciDateFormatter.formatDate(connectionDate.date)
            ServiceDays(dateBegin, dateEnd = dateEnd)
        }
        val pauseLimit = abo.pauseLimit
        // The pause limit is stored as a local date-time string in the system zone; fetchMonitors
        // parses it back the same way.
        serviceDays.pauseLimit = if (pauseLimit != null) {
            pauseLimit.toLocalDateTime(TimeZone.currentSystemDefault()).toString()
        } else {
            null
        }
        val query = abo.reqParams
        val reqParams = abo.reqParams
        val optionsHandlers = optionsHandlersProvider.invoke(reqParams)
        val connectionRequest = JourneyRequestBuilder(query, optionsHandlers, null).buildRequest()
        val arrLoc = connectionRequest.arrLocL[0]
        val depLoc = connectionRequest.depLocL[0]
        val period = abo.reqParams.period
        val time = HciDateFormatter.formatTime(abo.getIntervalBegin(), true)
        val viaLocations = connectionRequest.viaLocL.map { it.location }
        return IntervalSubscription(arrLoc = arrLoc, depLoc = depLoc, serviceDays = serviceDays, period = period,
                time = time, jnyFltrL = connectionRequest.jnyFltrL, monitorFlags = monitorFlags,
                viaLocL = viaLocations)
    }

    /**
     * Only ReqParamsPushAbo instances can have baim enabled; for them, the answer comes from
     * isBarrierFree on the options handlers built from the request parameters.
     */
    private suspend fun isBaimEnabled(abo: PushAbo): Boolean {
        if (abo !is ReqParamsPushAbo) {
            return false
        }
        val reqParams = abo.reqParams
        return optionsHandlersProvider.invoke(reqParams).isBarrierFree()
    }

    /**
     * Accepts a ChannelCreateResult from createChannel or a SubscribedResult from updateChannel. A
     * non-OK status or a missing channel is passed on as null, so toChannelEntry throws code -2
     * "Result error".
     */
    private fun extractChannelEntry(response: ApiResponse): ChannelEntry {
        checkNotEmpty(response)
        checkServiceError(response)
        val payload = response.elements.firstOrNull()?.result
        if (payload is ChannelCreateResult) {
            val channel = payload.channel
            return toChannelEntry(if (channel != null && payload.status.code == ResultCode.OK) channel else null)
        }
        if (payload !is SubscribedResult) {
            throw PushException(-2, "Invalid result")
        }
        val channel = payload.channel
        return toChannelEntry(if (channel != null && payload.status.code == ResultCode.OK) channel else null)
    }

}
