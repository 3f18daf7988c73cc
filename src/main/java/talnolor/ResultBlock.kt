package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A result block: its title and subtitle; tapping it runs its action. */
object ResultBlock {
    @JvmStatic
    @Composable
    fun content(title: String?, subtitle: String?, onAction: () -> Unit) {
        Column(Modifier.clickable(onClick = onAction)) {
            title?.let { Text(it) }
            subtitle?.let { Text(it) }
        }
    }
}
