package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talnolor.utils.GraphicUtils

/**
 * One line of a connection summary: the product icon named by [drawable] (left out when there is no
 * such drawable), the train number and the travel class.
 */
@Composable
fun ConnectionSummary(trainNumber: String, `class`: String, drawable: String?) {
    val iconRes = GraphicUtils.getDrawableResByName(LocalContext.current, drawable)
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != 0) {
            Icon(painter = painterResource(id = iconRes), contentDescription = null)
        }
        Text(text = trainNumber)
        Text(text = `class`)
    }
}
