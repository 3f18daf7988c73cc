package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The button of a message in a message section's remark list: tapping it opens [message]. */
data class RemarkListButton(val message: MessageItem)

/** The title of a message section: the label of [stopText]'s connection and its departure and arrival times. */
@Composable
fun MessageSectionTitle(stopText: RealtimeStopText) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(stopText.label)
        Text("${stopText.departureInfo.time} \u2013 ${stopText.arrivalInfo.time}")
    }
}
