package talnolor

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

/** The composables of the [ShortcutItem] component preview. */
object ShortcutComposables {
    /**
     * A scrollable row of as many shortcuts as the item count property gives, each with the text
     * property as its label and, when the icon property is set, the info icon in front.
     */
    val contextualContent: @Composable () -> Unit = {
        val text = ShortcutItem.textProperty.getValue(currentComposer) as String?
        val hasIcon = ShortcutItem.hasIconProperty.getValue(currentComposer) as Boolean
        val itemCount = ShortcutItem.itemCountProperty.getValue(currentComposer) as Int
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            repeat(itemCount) {
                AssistChip(
                    onClick = {},
                    label = { Text(text.orEmpty()) },
                    leadingIcon = if (hasIcon) {
                        { Icon(painterResource(R.drawable.nxt_info), contentDescription = null) }
                    } else null,
                )
            }
        }
    }
}
