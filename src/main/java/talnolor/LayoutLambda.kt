/*
 * Composable function object that captures row arguments and, when invoked, renders ItemRow with
 * them in constructor order, holding no other state.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LayoutLambda(
    val modifier: Modifier,
    val config: RowConfig,
    val enabled: Boolean,
    val colors: RowColors,
    val leadingContent: @Composable () -> Unit,
    val trailingContent: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        (ItemRow(
            modifier,
            config,
            enabled,
            colors,
            leadingContent,
            trailingContent
        ))
    }
}
