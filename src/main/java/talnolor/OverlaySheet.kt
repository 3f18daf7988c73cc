package talnolor

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy

/** How an overlay sheet behaves: whether the back button dismisses it. */
class OverlayProperties(val dismissOnBackPress: Boolean = true)

/** How large an overlay sheet gets: at most [maxWidth] wide; [fullHeight] opens it fully expanded. */
class OverlaySize(val maxWidth: Dp = Dp.Unspecified, val fullHeight: Boolean = false)

/** How an overlay sheet looks: its [shape]. */
class OverlayStyle(val shape: Shape = RectangleShape)

/**
 * Shows [sheetContent] in a modal sheet over the screen while [visible]; a tap on the scrim or a
 * swipe down calls [onDismissRequest]. Colors are packed color values ([Color.value]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OverlaySheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier,
    containerColor: Long,
    properties: OverlayProperties,
    size: OverlaySize,
    style: OverlayStyle,
    scrimColor: Long,
    tonalElevation: Float,
    elevation: Float,
    sheetContent: ComposableLambda
) {
    if (!visible) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = size.fullHeight)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.shadow(elevation.dp, style.shape),
        sheetState = sheetState,
        sheetMaxWidth = size.maxWidth,
        shape = style.shape,
        containerColor = Color(containerColor.toULong()),
        tonalElevation = tonalElevation.dp,
        scrimColor = Color(scrimColor.toULong()),
        properties = ModalBottomSheetProperties(SecureFlagPolicy.Inherit, properties.dismissOnBackPress),
    ) {
        sheetContent(currentComposer, 0)
    }
}
