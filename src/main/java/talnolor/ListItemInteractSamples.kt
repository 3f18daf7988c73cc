package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The samples of ListItemInteract: one info card for each kind of interaction it may carry. */
object ListItemInteractSamples {
    @JvmField
    val content: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ListItemInteract.variants.forEach { variant ->
                variant.ContextualContent()()
            }
        }
    }
}
