/*
 * Holds the state of a connection details screen. The shown connection sits in one state flow that
 * the screen sets, and the minutes counter, the list of detail items and the header and footer
 * messages are all derived from it and exposed as LiveData. The detail list turns each section
 * into a walk, transfer or journey item, ends with a destination item, and is rebuilt whenever an
 * item reports a later update time. reloadConnection fetches the connection again and writes the
 * result back to the same flow, so every derived value refreshes. Export, banner height and sheet
 * offset are plain UI state that the screen sets.
 */
package talnolor

import android.app.Application
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.ProductItem
import de.talnolor.model.IndividualTransportSection
import de.talnolor.model.TransportSection
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.RealtimeFormatterBase
import de.talnolor.utils.StringUtils
import de.talnolor.utils.StyledText
import de.talnolor.utils.Text
import de.talnolor.utils.UiText
import de.talnolor.utils.departurePlatformTextForDetails
import de.talnolor.utils.distanceFormatter
import de.talnolor.utils.distanceText
import de.talnolor.utils.formatDuration
import de.talnolor.utils.getAlternativesText
import de.talnolor.utils.getClimuliResourceProvider
import de.talnolor.utils.getIconResourceName
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.messagesFlowFor
import de.talnolor.utils.transferPlatformTextForDetails
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class ConnectionDetailsViewModel(application: Application) : AppViewModel(application) {

    /**
     * Read through tracker, which checks isInitialized first; reading this property directly
     * before anything sets it throws UninitializedPropertyAccessException.
     */
    lateinit var requestParams: ConnectionRequestParams

    /** The connection shown; the screen sets it from its arguments. */
    val connection = MutableStateFlow<Connection?>(null)
    val connectionState: LiveData<Connection?> = connection.asLiveData()

    /**
     * Counts minutes from the calculation time of the current connection; MinutesFlow emits null
     * while no connection is set.
     */
    val minutesState =
        DateTimeUtils.minutesSinceGivenInstantAsFlow(MinutesFlow(connection)).asLiveData()

    /**
     * True only while reloadConnection is running.
     */
    private val loadingFlag = MutableStateFlow(false)
    val loadingState = loadingFlag.asLiveData()

    /**
     * The client is created on the first access to value, not when the view model is built.
     */
    val lazyResources = lazy { CachingHttpClientFactory.create(application) }

    private val messageContainer = MessageContainerMap.getInstance(application)

    val connectionSectionHeader = messageContainer["NXT_ConnectionDetailsSectionHeader"]
    val connectionSectionFooter = messageContainer["NXT_ConnectionDetailsSectionFooter"]
    val connectionLocation = messageContainer["NXT_ConnectionDetailsLocation"]
    val connectionSectionLocation = messageContainer["NXT_ConnectionDetailsSectionLocation"]
    val connectionLocationInfo = messageContainer["NXT_ConnectionDetailsLocationInfo"]

    // Re-emits the detail items whenever one of them reaches its next update time.
    val slicedConnection = connection.transformLatest { con ->
        var now: Instant
        // transformLatest cancels this loop, including a pending delay, as soon as a new
        // connection is set, so a stale connection is never re-emitted.
        do {
            // Taken once per pass so that stop progress and the next-update check below compare
            // against the same instant.
            now = Clock.System.now()
            // With no connection, null is emitted and the loop stops at the check below, because
            // there is no next update time.
            val uiModels = con?.let {
                val resources = application.getClimuliResourceProvider()
                val base = RealtimeFormatterBase()
                // The factories are rebuilt on every pass, so each pass reads the messages as they
                // stand at that time.
                val infoIconMessageFactory = InfoIconMessageFactory(1, this@ConnectionDetailsViewModel)
                val headerMessageFactory = HeaderMessageFactory(1, this@ConnectionDetailsViewModel)
                val footerMessageFactory = FooterMessageFactory(1, this@ConnectionDetailsViewModel)
                val startDestinationMessageFactory =
                    StartDestinationMessageFactory(1, this@ConnectionDetailsViewModel)
                val stopMessageFactory = StopMessageFactory(this@ConnectionDetailsViewModel)
                val stopInfoMessageFactory = StopInfoMessageFactory(this@ConnectionDetailsViewModel)
                buildList {
                    val referenceDate = it.referenceDate
                    it.sections.forEachIndexed { index, section ->
                        if (section.type == ProductType.WALK && (index == 0 || index == it.sections.lastIndex)) {
                            add(
                                ConnectionDetailsItem.Walk(
                                    ConnectionDetailsItems.iconFor(section),
                                    section.departureStop.location.name,
                                    section.arrivalStop.location.name,
                                    DetailsFormatter.displayTime(
                                        StopTimeFormatter.format(section.departureStop, true, referenceDate, base)
                                    ),
                                    DetailsFormatter.displayTime(
                                        StopTimeFormatter.format(section.arrivalStop, false, referenceDate, base)
                                    )
                                )
                            )
                        } else if (ConnectionDetailsItems.transferTypes.contains(section.type)) {
                            add(
                                ConnectionDetailsItem.Transfer(
                                    ConnectionDetailsItems.iconFor(section),
                                    StringUtils.formatTransferDuration(section) ?: Text.Empty,
                                    transferPlatformTextForDetails(
                                        section,
                                        it.sections.getOrNull(index - 1),
                                        it.sections.getOrNull(index + 1)
                                    )
                                )
                            )
                        } else if (ConnectionDetailsItems.journeyTypes.contains(section.type)) {
                            val icon = section.icon
                            val productInfo = section.productInfo
                            val departureName = section.departureStop.location.name
                            val departureTime = DetailsFormatter.displayTime(
                                StopTimeFormatter.format(section.departureStop, true, referenceDate, base)
                            )
                            val departureInfoIcon = infoIconMessageFactory(section.departureStop)
                            val departureMessages = startDestinationMessageFactory(section.departureStop)
                            val arrivalName = section.arrivalStop.location.name
                            val arrivalTime = DetailsFormatter.displayTime(
                                StopTimeFormatter.format(section.arrivalStop, false, referenceDate, base)
                            )
                            val arrivalInfoIcon = infoIconMessageFactory(section.arrivalStop)
                            val arrivalMessages = startDestinationMessageFactory(section.arrivalStop)
                            val badge = DetailsFormatter.productBadge(section, true)
                            val platformText = departurePlatformTextForDetails(section)
                            // Transport sections show the stop count together with the duration,
                            // and individual transport shows the distance. The title uses the
                            // styled duration and the second text uses the duration's description;
                            // each falls back to an empty string.
                            val durationText = when (section) {
                                is TransportSection -> {
                                    val stopCount = StopCounter.count(section.stopSequence, true)
                                    val duration = formatDuration(section)?.asUIText
                                    val durationString = duration?.styledText?.resolve(resources)?.string
                                    val title = StyledText(
                                        ResText.Formatted(stopCount, stopCount, durationString ?: "")
                                    )
                                    val descriptionString = duration?.descriptionText?.resolve(resources)
                                    UiText(
                                        title,
                                        ResText.Formatted(stopCount, stopCount, descriptionString ?: "")
                                    )
                                }
                                is IndividualTransportSection -> distanceText(section, distanceFormatter)
                            }
                            val intermediateStops = when (section) {
                                is TransportSection -> {
                                    val lineColor = section.journey.lineStyle.lineColor
                                    val stops = buildList {
                                        for (stop in section.stopSequence.stops) {
                                            // Both times are formatted for every stop, and the
                                            // hidden ones are replaced by null below.
                                            val arrival = StopTimeFormatter.format(stop, false, referenceDate, base)
                                            val departure = StopTimeFormatter.format(stop, true, referenceDate, base)
                                            add(
                                                StopItem(
                                                    stop.location.name,
                                                    if (!stop.arrivalHidden) arrival else null,
                                                    if (!stop.departureHidden) departure else null,
                                                    StopProgress.of(this, stop, referenceDate, now),
                                                    null,
                                                    null,
                                                    true,
                                                    stopMessageFactory(stop),
                                                    stopInfoMessageFactory(stop)
                                                )
                                            )
                                        }
                                    }
                                    IntermediateStops(stops, lineColor, "", null, null)
                                }
                                is IndividualTransportSection -> null
                            }
                            val alternativesText = when (section) {
                                is TransportSection -> getAlternativesText(section)
                                is IndividualTransportSection -> null
                            }
                            val alternatives = when (section) {
                                is TransportSection -> section.journey.alternatives?.journeys?.map { alternative ->
                                    val time = alternative.stops?.firstOrNull()?.let { stop ->
                                        StopTimeFormatter.format(stop, true, referenceDate, base)
                                    }
                                    val product = alternative.product
                                    val iconResourceName = getIconResourceName(product)
                                    val lineName = product.lineName
                                    // No colour is set when the product style has none.
                                    val color = product.style.color?.let { c -> ColorConversions.toColor(c) }
                                    ConnectionDetailsItem.Journey.Alternative(
                                        time,
                                        ProductBadge(
                                            iconResourceName,
                                            lineName,
                                            R.drawable.nxt_prod_gen,
                                            lineName,
                                            alternative.direction,
                                            color
                                        )
                                    )
                                }
                                is IndividualTransportSection -> null
                            }
                            add(
                                ConnectionDetailsItem.Journey(
                                    icon,
                                    productInfo,
                                    departureName,
                                    departureTime,
                                    departureInfoIcon,
                                    departureMessages,
                                    arrivalName,
                                    arrivalTime,
                                    arrivalInfoIcon,
                                    arrivalMessages,
                                    badge,
                                    platformText,
                                    durationText,
                                    intermediateStops,
                                    alternativesText,
                                    alternatives,
                                    headerMessageFactory(section),
                                    footerMessageFactory(section)
                                )
                            )
                        }
                    }
                    // Added after all sections, so the list always ends with the arrival, even for
                    // a connection with no sections.
                    add(
                        ConnectionDetailsItem.Destination(
                            it.arrivalStop.location.name,
                            DetailsFormatter.displayTime(
                                StopTimeFormatter.format(it.arrivalStop, false, referenceDate, base)
                            )
                        )
                    )
                }
            }
            emit(uiModels)
            // Takes the first non-null update time in list order, not the earliest one.
            val nextSlotInstant = uiModels?.asSequence()?.mapNotNull {
                it.nextUpdate(now)
            }?.firstOrNull()
            // Stops when no item needs another update or the time is not after now, which avoids a
            // zero or negative delay. For example, a slot at now+90s passes, and a slot equal to
            // now ends the loop.
            if (nextSlotInstant == null || nextSlotInstant <= now) {
                break
            }
            // For example, a slot 90 seconds ahead waits 90 seconds, then rebuilds the list with a
            // fresh now.
            delay(nextSlotInstant - now)
        } while (true)
        // Keeps the block suspended after the last emission until a newer connection or the end of
        // collection cancels it.
        awaitCancellation()
    }.asLiveData()

    /**
     * Writable here and exposed read-only through exportEventsView.
     */
    val exportEvents = MutableLiveData<Event<ProductItem>>()
    val exportEventsView: LiveData<Event<ProductItem>> = exportEvents
    val headerMessages =
        messagesFlowFor(messageContainer["NXT_ConnectionDetailsHeader"], connection).asLiveData()
    val footerMessages =
        messagesFlowFor(messageContainer["NXT_ConnectionDetailsFooter"], connection).asLiveData()

    /**
     * Does nothing without a connection. Exporting runs in viewModelScope, so it is cancelled when
     * the view model is cleared; otherwise a dialog is shown if the handler built one.
     */
    fun exportConnection(activity: TalnolorActivity, export: Boolean) {
        val con = connection.value
        if (con != null) {
            if (export) {
                viewModelScope.launch {
                    MailSender.export(activity, con)
                }
            } else {
                MailDialogHandler(activity, con).dialog?.show()
            }
        }
    }

    /**
     * A cold flow that maps every connection value to its calculation time, emitting null for a
     * missing connection or a missing calculation time.
     */
    private class MinutesFlow(private val connection: MutableStateFlow<Connection?>) :
        Flow<Instant?> {

        override suspend fun collect(collector: FlowCollector<Instant?>) {
            connection.collect {
                collector.emit(it?.calculationTime?.instant)
            }
        }
    }

    /**
     * The request the shown connection answers, when the screen got one with it; setting null
     * keeps the previous request.
     */
    var tracker: ConnectionRequestParams?
        get() = if (::requestParams.isInitialized) requestParams else null
        set(value) {
            // A null value is ignored, so an earlier request stays readable through the getter.
            if (value != null) requestParams = value
        }

    private val bannerHeightData = MutableLiveData(0.dp)

    /** The measured height of the banner at the bottom of the screen. */
    val bannerHeight: LiveData<Dp> = bannerHeightData

    fun setBannerHeight(height: Dp) {
        // LiveData.setValue, so this must be called on the main thread.
        bannerHeightData.value = height
    }

    /**
     * Fetches the shown connection again and shows the result; loading is set meanwhile. Nothing
     * happens while no connection is set, and a failed fetch keeps the connection shown.
     */
    suspend fun reloadConnection() {
        val con = connection.value ?: return
        loadingFlag.value = true
        try {
            // getOrNull turns a failed fetch into null, which leaves the current connection in
            // place.
            ReconstructConnectionSuspend(getApplication(), con).getOrNull()?.let { connection.value = it }
        } finally {
            // In finally, so the flag is cleared even when the fetch throws or the coroutine is
            // cancelled.
            loadingFlag.value = false
        }
    }

    /**
     * Starts at 0f until the screen reports the sheet's position.
     */
    val sheetOffset = MutableLiveData(0f)
    val sheetOffsetView: LiveData<Float> = sheetOffset
}
