package talnolor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import de.talnolor.utils.StyledText

/** Where a styled-text card takes its text from. */
interface StyledTextSource {
    /** The styled text to show. */
    fun getStyledText(): StyledText
}

/** The model of a styled-text card: its text comes from [source]. */
class StyledTextModel(val source: StyledTextSource)

/** The modifier of an info card that spans the width of its parent. */
val InfoCardModifier: Modifier = Modifier.fillMaxWidth()

/** An info card that shows [icon] beside the text [content]. */
@Composable
fun InfoCard(icon: Painter, content: String, modifier: Modifier = Modifier) {
    Card(modifier) {
        Row(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(24.dp))
            Text(content)
        }
    }
}
