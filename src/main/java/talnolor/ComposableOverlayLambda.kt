/*
 * Captures every argument of an OverlaySheet call, so that invoking the object composes the sheet
 * with them passed through unchanged.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * Invokes [OverlaySheet] with the captured arguments.
 */
class ComposableOverlayLambda(
    val visible: Boolean,
    val onDismissRequest: () -> Unit,
    val modifier: Modifier,
    val containerColor: Long,
    val properties: OverlayProperties,
    val size: OverlaySize,
    val style: OverlayStyle,
    val scrimColor: Long,
    val tonalElevation: Float,
    val elevation: Float,
    val sheetContent: ComposableLambda
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order must match OverlaySheet's parameter list.
        OverlaySheet(
            visible, onDismissRequest, modifier, containerColor, properties, size, style, scrimColor,
            tonalElevation, elevation, sheetContent
        )
    }
}
