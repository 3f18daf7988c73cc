package talnolor

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A row of the leading content, the text of [config] and the trailing content; the text takes the
 * disabled colour of [colors] while the row is not [enabled].
 */
@Composable
fun ItemRow(
    modifier: Modifier,
    config: RowConfig,
    enabled: Boolean,
    colors: RowColors,
    leadingContent: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        leadingContent()
        Text(config.text, Modifier.weight(1f), color = if (enabled) colors.content else colors.disabledContent)
        trailingContent()
    }
}
