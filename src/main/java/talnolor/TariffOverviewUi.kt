/*
 * Composable building blocks of the tariff overview screen: message, error, loading, header and
 * footer sections, a primary-tariff button and two result lists. SearchResult turns a group's
 * connections into RealtimeStopText objects. For each one it lays out a fading-in section with its
 * messages, a different-day flag and, when TariffFactory yields a link, a tariff link button.
 * TariffOverviewUi.SearchResults instead shows a plain scrolling list of departure–arrival rows
 * between earlier and later buttons. Its scroll position lives in a ResultsState that the caller
 * keeps.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.RealtimeFormatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Puts the stop text and its messages into one level-4 wrapper and passes the click callbacks
 * straight on to RealtimeStopTextSection.
 */
@Composable
fun ColumnScope.MessagesSection(
    connection: RealtimeStopText,
    messages: List<MessageItem>,
    onConnectionClick: (Connection) -> Unit,
    onMsgClick: (MessageItem) -> Unit,
    isDifferentDay: Boolean
) {
    WrapperLvl4(0L) {
        RealtimeStopTextSection(connection, isDifferentDay, onConnectionClick, messages, onMsgClick)
    }
}

/**
 * Renders message as an error-variant MessageBox inside a level-4 wrapper of the given column
 * scope.
 */
@Composable
fun ErrorMessage(scope: ColumnScope, message: String) {
    scope.WrapperLvl4(0L) {
        MessageBox(
            variant = MessageBoxVariant.ERROR,
            icon = painterResource(R.drawable.nxt_ic_rt_confirmed),
            text = message,
        )
    }
}

@Composable
fun Section(scope: ScreenScope, content: @Composable () -> Unit) {
    talnolor.SectionContent {
        content()
    }
}

/**
 * Shows only a loading indicator, inside a level-2 canvas and a level-3 section.
 */
@Composable
fun TariffCanvas(scope: ScreenScope) {
    scope.CanvasLvl2 {
        SectionLvl3 {
            LoadingIndicator()
        }
    }
}

/**
 * The divider and the link sit in two separate level-3 sections, with the divider first; clicking
 * the link calls onClick.
 */
@Composable
fun ClickableHeader(scope: ScreenScope, text: String, onClick: () -> Unit) {
    scope.CanvasLvl2 {
        SectionLvl3 {
            Divider()
        }
        SectionLvl3 {
            TextLink(text = text, onClick = { onClick() })
        }
    }
}

@Composable
fun ClickableFooter(scope: ScreenScope, text: String, index: Int, onClick: () -> Unit) {
    scope.CanvasLvl2 {
        SectionLvl3 {
            FooterLink(text = text, index = index, onClick = onClick)
        }
    }
}


@Composable
fun SearchResult(
    scope: SectionListScope,
    connectionGroup: ConnectionGroup,
    connectionsMapper: (RealtimeStopText) -> List<MessageItem>,
    formatter: RealtimeFormatter,
    onConnectionClick: (Connection) -> Unit,
    onTariffClick: (ExternalLink) -> Unit,
    onMessageClick: (MessageItem) -> Unit,
) {
    val context = LocalContext.current

    // Rebuilt only when the context or the group changes, so recompositions reuse the same
    // RealtimeStopText objects.
    val rtConnections = remember(context, connectionGroup) {
        connectionGroup.map {
            RealtimeStopText(
                it,
                context,
                formatter
            )
        }
    }

    // Keying by connection id ties each row's remembered animation and tariff link to its
    // connection. When the group changes, existing rows keep their state and only new rows start a
    // fade.
    rtConnections.forEachIndexed { _, rtConnection ->
        key(rtConnection.connection.id) {

            // Starts at alpha 0. LaunchedEffect(Unit) runs once when the row enters composition
            // and animates it to 1, so each row fades in once and not again on recomposition.
            val kiosk = remember { Animatable(0f) }

            LaunchedEffect(Unit) {
                kiosk.animateTo(1f)
            }

            // Reading kiosk.value inside the graphicsLayer block applies the changing alpha at
            // draw time instead of recomposing the section on every frame.
            scope.SectionLvl3(Modifier.graphicsLayer { alpha = kiosk.value }) {
                val messages = connectionsMapper(rtConnection)

                // Fall back to the current time when the request carries no date
                val searchTime = connectionGroup.request?.dateTime ?: DateTimeUtils.nowAsSystemDateTime()

                // isDifferentDay compares the connection's date part with the search date.
                // Searching on day D, a connection dated D+1 gives true and one dated D gives
                // false.
                MessagesSection(
                    connection = rtConnection,
                    messages = messages,
                    onConnectionClick = onConnectionClick,
                    onMsgClick = onMessageClick,
                    isDifferentDay = rtConnection.connection.datepart != searchTime.date
                )

                // Remembered per connection, so the link is computed once per row; when the group
                // has no request, null is passed instead.
                val tariffLink = remember(rtConnection.connection) {
                    TariffFactory.getTariffLink(
                        context,
                        rtConnection.connection,
                        connectionGroup.request?.copy()
                    )
                }

                // Without a link the row shows neither the divider nor the button.
                if (tariffLink != null) {
                    WrapperLvl4(0L) {
                        Divider()
                    }
                    WrapperLvl4(0L) {
                        TariffLinkButton(tariffLink, context, onTariffClick)
                    }
                }
            }
        }
    }
}


@Composable
fun PrimaryTariffButton(
    onPrimaryTariffClick: () -> Unit,
    icon: Painter,
    primaryTariffLabel: String,
) {
    // Keyed on the callback, so button gets the same listener instance until onPrimaryTariffClick
    // itself changes.
    val clickListener = remember(onPrimaryTariffClick) {
        {
            onPrimaryTariffClick()
        }
    }

    SingleButton {
        button(
            icon = icon,
            label = primaryTariffLabel,
            onClick = clickListener
        )
    }

}

/** The state of the tariff overview's search results: the scroll position of their list. */
class ResultsState(val listState: LazyListState = LazyListState())

/** The tariff overview's composables. */
object TariffOverviewUi {

    /**
     * The connections of [connectionGroup], with buttons for earlier and later results around
     * them; a connection's row opens it ([onItemClick]) and its details button [onDetailsClick].
     */
    @JvmStatic
    @Composable
    fun SearchResults(
        state: ResultsState,
        connectionGroup: ConnectionGroup,
        onItemClick: (Connection) -> Unit,
        formatter: RealtimeFormatter,
        onEarlierClick: (ConnectionGroup) -> Unit,
        onLaterClick: (ConnectionGroup) -> Unit,
        onDetailsClick: (Connection) -> Unit,
    ) {
        // The list keeps its scroll position in state.listState, so the position lasts across
        // recompositions as long as the caller passes the same ResultsState.
        LazyColumn(Modifier.fillMaxWidth(), state = state.listState) {
            // The earlier button is the first list item and the later button the last; both hand
            // back the whole group.
            item {
                TextButton(onClick = { onEarlierClick(connectionGroup) }) { Text(stringResource(R.string.nxt_connection_overview_link_earlier)) }
            }
            items(connectionGroup.connections) { connection ->
                Row(
                    Modifier.fillMaxWidth().clickable { onItemClick(connection) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val departure = formatter.getFormattedTime(connection.departure, null, true).toString()
                    val arrival = formatter.getFormattedTime(connection.arrival, null, false).toString()
                    // weight(1f) gives the time text the leftover width, which pushes the details
                    // button to the row's end; clicking the rest of the row calls onItemClick.
                    Text("$departure \u2013 $arrival", Modifier.weight(1f))
                    TextButton(onClick = { onDetailsClick(connection) }) { Text(stringResource(R.string.haf_title_conn_details)) }
                }
            }
            item {
                TextButton(onClick = { onLaterClick(connectionGroup) }) { Text(stringResource(R.string.nxt_connection_overview_link_later)) }
            }
        }
    }
}
