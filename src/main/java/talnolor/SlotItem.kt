package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scope [ContentSlots.Content] draws its slots in. */
interface SlotScope

/** An entry added to [ContentSlots]: the [label] it shows. */
class SlotItem(val label: String)

/** Shows [item]'s label; a click on it runs [action]. */
@Composable
fun SlotItemContent(item: SlotItem, action: () -> Unit) {
    BasicText(text = item.label, modifier = Modifier.clickable(onClick = action))
}
