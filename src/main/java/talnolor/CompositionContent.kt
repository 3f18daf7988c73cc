/*
 * A composable callable that draws the stored icon at the start of a full-width row that centres
 * its children vertically. The icon is 20 dp square and takes its tint from the current
 * MessageBoxTheme colors.
 */
package talnolor

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CompositionContent(val content: Icon2) {

    @Composable
    operator fun invoke(it: String) {
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // do not announce it.
            Icon(
                content,
                null,
                Modifier
                    .height(IntrinsicSize.Min)
                    .width(20.dp)
                    .height(20.dp),
                MessageBoxTheme.current.colors.icon.tint,
            )
        }
    }

}
