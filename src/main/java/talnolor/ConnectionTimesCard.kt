/*
 * Draws a connection summary card as a vertical column. The first row holds the connection details
 * and an optional small action item. Below it sit the departure and arrival times, which wrap in a
 * flow row beside a fixed-width duration, then the signet group, then an optional stage line. The
 * time block and the signet group each replace their children's accessibility semantics with one
 * description built from a string resource. The stage row measures its own height and feeds it
 * back as the height of its vertical separator.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

@OptIn(ExperimentalLayoutApi::class)
@Suppress("LongParameterList")
@Composable
public fun ConnectionTimesCard(
    modifier: Modifier = Modifier,
    details: List<ConnectionDetail> = emptyList(),
    startTimeConfig: TextStyle,
    destinationTimeConfig: TextStyle,
    durationTimeConfig: TextStyle,
    actionButtonConfig: ListItemSmallConfig? = null,
    actionButtonListState: List<ActionState>,
    signetEnabled: Boolean = true,
    stage: String? = null,
    stageTime: TextStyle? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(NxtTheme.dimensions.spacing.small),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the details all the width the action item leaves over.
            ConnectionDetails(Modifier.weight(1f), details)
            if (actionButtonConfig != null) {
                ListItemSmall(null, actionButtonConfig)
            }
        }
        BoxWithConstraints {
            // The maximum width of this box's constraints, used to size the duration at half of
            // it.
            val availableWidth = maxWidth
            val timesDescription = stringResource(
                R.string.nxt_a11y_connection_card_overview_departure_arrival_duration,
                startTimeConfig.text,
                destinationTimeConfig.text,
                durationTimeConfig.text,
            )
            // clearAndSetSemantics hides the individual time texts from accessibility services, so
            // they read one sentence holding departure, arrival and duration.
            Row(
                modifier = Modifier.clearAndSetSemantics { contentDescription = timesDescription },
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Because of the weight, the flow row gets what the duration and spacing leave,
                // and arrival wraps under departure when both don't fit. With 360dp available, the
                // duration takes 180dp and the flow row gets 164dp.
                FlowRow(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    TimeText(startTimeConfig)
                    TimeText(destinationTimeConfig)
                }
                TimeText(
                    durationTimeConfig.copy(layoutStyle = LayoutStyle.BODY2),
                    Modifier.width(availableWidth / 2),
                )
            }
        }
        // The action states' texts are joined with the default ", " separator into one signet
        // description.
        val signetDescription = stringResource(
            R.string.nxt_a11y_connection_card_overview_signet_group,
            actionButtonListState.joinToString { it.text },
        )
        SignetGroup(
            Modifier.fillMaxWidth().clearAndSetSemantics { contentDescription = signetDescription },
            actionButtonListState,
            signetEnabled,
        )
        if (stage != null) {
            val density = LocalDensity.current
            // Measured height of the stage row, used for the separator next to the stage time
            var stageHeight by remember { mutableStateOf(0.dp) }
            Row(
                modifier = Modifier.onSizeChanged { stageHeight = with(density) { it.height.toDp() } },
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            ) {
                if (stageTime != null) {
                    TimeText(stageTime.copy(layoutStyle = LayoutStyle.BODY3))
                    // The separator appears only when there is a stage time to separate from the
                    // stage text.
                    VerticalSeparator(height = stageHeight)
                }
                ThemedText(
                    text = stage,
                    style = NxtTheme.typography.text.caption.regular,
                    color = NxtTheme.colors.text.secondary,
                )
            }
        }
    }
}
