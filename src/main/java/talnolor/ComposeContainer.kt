/*
 * Lays out the given composable content with the supplied modifier and measures it with
 * MaxSizeMeasurePolicy.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun ContainerContent(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = MaxSizeMeasurePolicy,
    )
}
