/*
 * Builds a Compose card that shows a journey's start and destination, each as a chevron row with
 * its time, followed by an optional list of details. A "to" label sits between the two halves. The
 * card composes these rows and lists in a fixed top-to-bottom order, and how accessibility
 * services announce it depends on whether any details are present.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

@Composable
public fun ConnectionCard(
    modifier: Modifier = Modifier,
    start: String,
    startTimeConfig: TextStyle,
    destination: String,
    destinationTimeConfig: TextStyle,
    startDetails: List<JourneyDetail> = emptyList(),
    destinationDetails: List<JourneyDetail> = emptyList(),
    startAvatar: CardAction? = null,
    destinationAvatar: CardAction? = null,
) {
    // The description is filled from a string resource with four format arguments, in this order:
    // start name, start time text, destination name and destination time text.
    val description = stringResource(
        R.string.nxt_a11y_connection_card_detail_departure_and_arrival,
        start,
        startTimeConfig.text,
        destination,
        destinationTimeConfig.text,
    )
    Column(
        modifier = modifier.fillMaxWidth().then(
            // Without detail rows the whole card is announced as one description
            if (startDetails.isEmpty() && destinationDetails.isEmpty()) {
                // clearAndSetSemantics drops the children's own semantics, so screen readers hear
                // only this single sentence. When details exist, each row keeps its own semantics
                // instead.
                Modifier.clearAndSetSemantics { contentDescription = description }
            } else {
                Modifier
            }
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        ChevronRow(start, startTimeConfig, startAvatar)
        JourneyDetails(startDetails)
        AppText(
            stringResource(R.string.nxt_connection_details_your_trip_text_to),
            LocalNxtTheme.current.typography.text.body.regular.style,
            color = LocalNxtTheme.current.colors.text.secondary,
        )
        ChevronRow(destination, destinationTimeConfig, destinationAvatar)
        // Only the destination list is marked as the last child; the start list is placed in the
        // middle position.
        JourneyDetails(destinationDetails, isLast = true)
    }
}

@Composable
public fun JourneyDetails(details: List<JourneyDetail>, isLast: Boolean = false) {
    // An empty list composes nothing, so it adds no node and no extra 8dp gap to the surrounding
    // column.
    if (details.isEmpty()) {
        return
    }
    JourneyDetailList(
        items = details,
        position = if (isLast) ChildPosition.LAST_CHILD else ChildPosition.MIDDLE,
    )
}

@Composable
public fun ChevronRow(text: String, timeConfig: TextStyle, image: CardAction?) {
    // mergeDescendants makes accessibility services announce the place name and time as one item.
    Row(modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}) {
        ChevronText(Modifier.weight(1f), text, image, painterResource(R.drawable.nxt_chevron_right))
        // Every row's time is drawn with the BODY2 layout style, whatever layoutStyle the caller
        // passed.
        TimeText(timeConfig.copy(layoutStyle = LayoutStyle.BODY2))
    }
}
