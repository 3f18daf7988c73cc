/*
 * Runs the wrapped content with the theme's onBackground color as its default content color.
 */
package talnolor

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class ContentColorWrapper(private val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val color = MaterialTheme.colors.onBackground
        // Only composables inside content see this color; outside it the earlier value stays in
        // effect.
        CompositionLocalProvider(LocalContentColor provides color, content)
    }
}
