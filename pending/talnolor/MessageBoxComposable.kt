/*
 * Turns an optional text and optional line details into a collapsed TextGroup whose list rows are
 * stops. Each slice of the details becomes one StopListItem. Its state picks one of four styles
 * built from the line color, and its index picks the start, middle or end piece of the connecting
 * line. Its arrival and departure times are formatted as deltas, and its messages become groups
 * that receive the click callback. With null text nothing is composed; with null details the group
 * gets an empty list.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import de.talnolor.utils.Text
import de.talnolor.utils.get
import de.talnolor.utils.getMessageboxSmallGroupConfig

class MessageBoxComposable(
    private val text: Text.FromString?,
    private val messageInfo: LineDetails?,
    private val onMessageClicked: (msg: MessageItem) -> Unit
) {
    @Composable
    fun Content() {
        // Null text suppresses the whole group, even when messageInfo has slices.
        if (text != null) {
            val viewText = text.get().toString()
            val messages = messageInfo?.let { info ->
                val color = info.color
                // The first style passes no colors, while the other three fill their color slots
                // with the line color.
                val stopStyles = StopStyles(
                    StopStyle(false, true, StopSize.SMALL, StopSize.SMALL, StopSize.SMALL),
                    StopStyle(
                        true, false, StopSize.BIG, StopSize.BIG, StopSize.BIG,
                        markerColor = color, bottomLineColor = color
                    ),
                    StopStyle(true, false, StopSize.BIG, StopSize.BIG, StopSize.BIG, color, color, color),
                    StopStyle(false, false, StopSize.BIG, StopSize.BIG, StopSize.BIG, color, color, color),
                )
                val context = LocalContext.current
                info.slices.mapIndexed { index, slice ->
                    // The state's ordinal selects the style of the stop
                    val style = when (slice.status.state.ordinal) {
                        // Any ordinal above 3 throws, so a new state constant needs its own branch
                        // here.
                        0 -> stopStyles.mutedStyle
                        1 -> stopStyles.emphasizedStyle
                        2 -> stopStyles.highlightStyle
                        3 -> stopStyles.plainStyle
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A missing time stays null and is handed to StopListItem as null.
                    val arrival = slice.arrivalTime?.format(context, TimeDisplay.Delta, TypographyKey.BODY3, TextRole.BODY3)
                    val departure = slice.departureTime?.format(context, TimeDisplay.Delta, TypographyKey.BODY3, TextRole.BODY3)
                    // With three slices, indexes 0, 1 and 2 give START, MIDDLE and END; a single
                    // slice has index 0 equal to lastIndex and gets START because the first check
                    // wins.
                    val position = if (index == 0) {
                        StopPosition.START
                    } else if (index == info.slices.lastIndex) {
                        StopPosition.END
                    } else {
                        StopPosition.MIDDLE
                    }
                    val topLineColor = style.topLineColor?.let { toComposeColor(it) }
                    val bottomLineColor = style.bottomLineColor?.let { toComposeColor(it) }
                    // The same ordinal dependency applies here: the first StopSize constant maps
                    // to the small marker, the second to the large one, and any other throws.
                    val marker = when (style.markerSize.ordinal) {
                        0 -> StopMarker.Small.size
                        1 -> StopMarker.Large.size
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val markerColor = style.markerColor?.let { toComposeColor(it) }
                    val decoration = StopDecoration(
                        position,
                        style.topLineSize,
                        style.bottomLineSize,
                        marker,
                        topLineColor,
                        bottomLineColor,
                        markerColor
                    )
                    val messageGroups = getMessageboxSmallGroupConfig(context, slice.messages, onMessageClicked)
                    StopListItem(
                        slice.name,
                        style.emphasized,
                        style.muted,
                        arrival,
                        departure,
                        decoration,
                        messageGroups
                    )
                }
            }
            // expanded is always false, so the group starts collapsed.
            TextGroup(
                txt = viewText,
                listData = messages ?: emptyList(),
                expanded = false
            )
        }
    }

}
