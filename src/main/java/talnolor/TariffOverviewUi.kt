package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.utils.RealtimeFormatter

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
        LazyColumn(Modifier.fillMaxWidth(), state = state.listState) {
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
