/*
 * Compose pieces for a journey-details screen. Most functions just place given content into a
 * canvas level, card, column or screen container, and one builds the bottom-sheet flyout header.
 * StopSliceList turns each StopSlice into a JourneyStopRow. For each stop it works out, from the
 * slice's section membership, its neighbours and its progress state, whether it is the entry, exit
 * or current stop, plus the waypoint sizes and colours, the time texts and an accessibility
 * description. createTimeText picks the time colour scheme and icon style from the global realtime
 * mode in MainConfig.
 */
package talnolor

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.utils.get
import de.talnolor.utils.icon
import de.talnolor.utils.toMessageboxSmallConfig

@Composable
fun CanvasContent(
    state: CanvasScope
) {
    // Only a loading placeholder is shown at canvas level 2.
    state.CanvasLvl2 {
        CanvasItem {
            LoadingPlaceholder()
        }
    }
}

@Composable
fun MessageList(
    state: CanvasScope,
    messageOwnerId: Int?,
    isExteriorMovement: Boolean,
    messages: List<Message>,
    onAction: () -> Unit,
    onMessageClickListener: MessageClickHandler?
) {
    state.CanvasLvl2 {
        MessageListContent(
            messages = messages,
            onMessageClickListener = onMessageClickListener,
            messageOwnerId = messageOwnerId,
            isExteriorMovement = isExteriorMovement,
            onAction = onAction
        )
    }
}

@Composable
fun ErrorMessage(
    state: DetailsState,
    journey: JourneyData,
    error: Throwable?,
    messageOwnerId: Int?,
    isExteriorMovement: Boolean,
    progress: Float,
    messages: List<Message>,
    partialLiveUpdates: List<StopSlice>,
    messageItemPresenter: MessagePresenter,
    onMessageClickListener: MessageClickHandler?,
    onConnectionClickListener: () -> Unit
) {
    // The full details screen content is rendered, with the error passed along and
    // partialLiveUpdates handed over as streamedUpdates.
    ScreenContainer {
        JourneyDetailsScreenContent(
            state = state,
            isExteriorMovement = isExteriorMovement,
            onConnectionClickListener = onConnectionClickListener,
            progress = progress,
            journey = journey,
            error = error,
            messageOwnerId = messageOwnerId,
            streamedUpdates = partialLiveUpdates,
            onMessageClickListener = onMessageClickListener,
            messages = messages,
            messageItemPresenter = messageItemPresenter
        )
    }
}

@Composable
fun BottomSheetFlyout(
    btnClickFlagListener: () -> Unit,
    onCloseClickListener: () -> Unit
) {
    // Clicking the header calls onCloseClickListener, while the icon's own click calls
    // btnClickFlagListener.
    FlyoutHeader(
        type = FlyoutType.BOTTOM_SHEET,
        modifier = Modifier.clickable { onCloseClickListener() },
        title = stringResource(R.string.nxt_dashboard_flyout_header_route),
        onIconClickListener = btnClickFlagListener,
        icon = painterResource(R.drawable.nxt_chevron_left),
        clickTag = stringResource(R.string.nxt_a11y_button_back),
        isExpanded = false,
    )
}

@Composable
fun CanvasScope.JourneyDetailsContent(
    stopSlices: List<StopSlice>,
    lineColor: Color?,
    messageClickHandler: MessageClickHandler
) {
    CanvasColumn {
        StopSliceList(
            slices = stopSlices,
            lineColor = lineColor,
            messageClickHandler = messageClickHandler
        )
    }
}

@Composable
fun SummaryCard(
    state: CanvasScope,
    name: String?,
    description: String?,
    journeyIcon: IconData?,
    itemMessages: List<Message>,
    messageItemPresenter: MessagePresenter,
    onMessageClickListener: MessageClickHandler?
) {
    state.CanvasCard {
        SummaryCardContent(
            itemMessages = itemMessages,
            messageItemPresenter = messageItemPresenter,
            name = name,
            journeyIcon = journeyIcon,
            description = description,
            onMessageClickListener = onMessageClickListener
        )
    }
}

@Composable
fun StopSliceList(
    slices: List<StopSlice>,
    lineColor: Color?,
    messageClickHandler: MessageClickHandler
) {
    val context = LocalContext.current

    slices.forEachIndexed { i, slice ->
        val isEntry =
            slice.isInSection &&
                    slices.getOrNull(i - 1)?.isInSection != true
        val isExit =
            slice.isInSection &&
                    slices.getOrNull(i + 1)?.isInSection != true
        // Both CURRENT and APPROACHING count as current, and only inside the section.
        val isCurrent = slice.isInSection && (
                slice.progress.state == StopState.CURRENT ||
                        slice.progress.state == StopState.APPROACHING
                )
        // texts of stops outside the travelled section are hidden
        val time = slice.arrivalInfo?.styledText?.let { annotatedTextOf(it) }.takeIf { slice.isInSection }
        val delay = slice.arrivalInfo?.descriptionText?.let { it.get() }.takeIf { slice.isInSection }
        val timeEx = slice.departureInfo?.styledText?.let { annotatedTextOf(it) }.takeIf { slice.isInSection }
        val delayEx = slice.departureInfo?.descriptionText?.let { it.get() }.takeIf { slice.isInSection }
        val textStyle = createTimeText(slice, context, false)
        val textStyleEx = createTimeText(slice, context, true)
        // Branches are tried in order, so a single-slice list gets START because index 0 matches
        // before size - 1.
        val position = when (i) {
            0 -> StopPosition.START
            slices.size - 1 -> StopPosition.END
            else -> StopPosition.MIDDLE
        }
        // The upper waypoint is small at the entry and outside the section, and the lower one is
        // small at the exit, so the line narrows where the travelled section begins and ends.
        val wayPointSize: WaypointSize =
            if (!slice.isInSection || isEntry) WaypointSize.SMALL else WaypointSize.BIG
        val wayPointExSize: WaypointSize =
            if (!slice.isInSection || isExit) WaypointSize.SMALL else WaypointSize.BIG
        val realtimeState = if (slice.isInSection) WaypointStyle.Highlighted else WaypointStyle.Regular
        // The entry colour is set only for in-section stops after the entry that are still FUTURE
        // or APPROACHING, and is null otherwise.
        val từEntryColor: Color? =
            if (!slice.isInSection || isEntry || slice.progress.state !in listOf(
                    StopState.FUTURE,
                    StopState.APPROACHING
                )
            ) {
                null
            } else {
                lineColor
            }
        // The waypoint loses the line colour once the stop is PASSED or lies outside the section.
        val wayPointColor: Color? =
            if (!slice.isInSection || slice.progress.state == StopState.PASSED) {
                null
            } else {
                lineColor
            }
        // The top colour is also cleared at the exit stop, since no travelled line continues past
        // it.
        val wayPointTopColor: Color? =
            if (!slice.isInSection || isExit || slice.progress.state == StopState.PASSED) {
                null
            } else {
                lineColor
            }
        // The arguments are positional, so their order (top colour before waypoint colour) must
        // match the WaypointConfig parameter order.
        val stop = WaypointConfig(
            position,
            wayPointSize,
            wayPointExSize,
            realtimeState,
            từEntryColor,
            wayPointTopColor,
            wayPointColor
        )
        // The non-null parts are joined with single spaces, for example name, arrival and
        // departure giving "Central 10:02 10:04".
        val desc = listOfNotNull(
            slice.name,
            slice.arrivalTime?.text?.let { it.get() },
            slice.departureTime?.text?.let { it.get() },
            slice.arrivalInfo?.descriptionText?.let { it.get() },
            slice.departureInfo?.descriptionText?.let { it.get() },
        ).joinToString(" ")
        // The first matching branch wins: a stop that is both entry and exit gets the entry text,
        // and CURRENT is reached only for stops that are neither.
        val descriptionText = when (true) {
            isEntry -> {
                stringResource(
                    R.string.nxt_a11y_journey_details_entry_stop,
                    desc
                )
            }

            isExit -> {
                stringResource(
                    R.string.nxt_a11y_journey_details_exit_stop_on_MOT,
                    desc
                )
            }

            (slice.progress.state == StopState.CURRENT) -> {
                stringResource(
                    R.string.nxt_a11y_journey_details_current_stop_on_MOT,
                    desc
                )
            }

            else -> {
                desc
            }
        }
        val infoIconData = slice.messagePresenter?.let { it.icon() }
        // Each stop message becomes a small message box config wired to the shared click handler.
        val messages = slice.messages.map { it.toMessageboxSmallConfig(context, messageClickHandler) }
        JourneyStopRow(
            name = slice.name,
            time = time,
            delay = delay,
            timeEx = timeEx,
            delayEx = delayEx,
            textStyle = textStyle,
            textStyleEx = textStyleEx,
            isOutsideSection = !slice.isInSection,
            isStopCurrent = isCurrent,
            stop = stop,
            messages = messages,
            timeDesc = descriptionText,
            infoIconData = infoIconData,
        )
    }
}

/**
 * Builds the time display for one side of a stop, using the departure time when isContentEx is set
 * and the arrival time otherwise, and returns null when that time is missing. The colour scheme is
 * Icon in REAL_ICON mode, Delta in SCHEDULED_DELAY mode and Absolute otherwise. The ICON icon
 * style is used only in REAL_ICON mode with a known delayMode; every other case gets BODY3.
 */
fun createTimeText(
    slice: StopSlice,
    context: Context,
    isContentEx: Boolean
): TimeText? {
    val styleProviderText = if (isContentEx) slice.departureTime else slice.arrivalTime
    return styleProviderText?.toTimeText(
        context,
        ColorScheme.Icon.takeIf {
            MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON
        } ?: ColorScheme.Delta.takeIf {
            MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.SCHEDULED_DELAY
        } ?: ColorScheme.Absolute,
        LayoutStyle.BODY3_DEFAULT,
        IconStyle.ICON.takeIf {
            MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON &&
                    styleProviderText.delayMode != DelayMode.UNKNOWN
        } ?: IconStyle.BODY3
    )
}
