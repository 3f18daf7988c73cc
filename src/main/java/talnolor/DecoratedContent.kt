/*
 * Lays out a decoration and a content slot in one Layout, measured by a
 * DecoratedContentMeasurePolicy that is created again only when fraction changes.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun DecoratedContent(
    modifier: Modifier,
    fraction: Float,
    decoration: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(fraction) { DecoratedContentMeasurePolicy(fraction) }
    Layout(
        contents = listOf(decoration, content),
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
