package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The content that lists [items] of the [screen]'s surface, one tappable row each. */
fun SurfaceItemsContent(screen: MoreMenuScreen, items: List<SurfaceItem>): @Composable () -> Unit = {
    for (item in items) {
        Text(item.title, Modifier.fillMaxWidth().clickable(onClick = item.onClick).padding(vertical = 12.dp))
    }
}
