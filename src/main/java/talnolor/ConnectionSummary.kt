/*
 * Shows a route summary: the start text, an optional single-line via text and the destination text
 * in a column, with a route line and markers drawn beside them on a Canvas. Each text reports its
 * position and height into remembered state once it is laid out. The Canvas reads that state, so
 * the markers follow the text rows after layout and recomposition. The whole box is one
 * accessibility node with a combined description, and it is clickable only when onClick is given.
 */
package talnolor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

@Composable
fun ConnectionSummary(
    modifier: Modifier = Modifier,
    startText: String,
    destinationText: String,
    viaText: String? = null,
    contentDescription: String? = null,
    isTourButton: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Stays 0 until the box is first measured; the Canvas skips drawing while it is 0, so markers
    // are never drawn from unmeasured offsets.
    val containerHeight = remember { mutableIntStateOf(0) }
    val startOffset = remember { mutableStateOf(Offset.Zero) }
    val destinationOffset = remember { mutableStateOf(Offset.Zero) }
    // distance from the start text to the destination text
    val distance = -(startOffset.value - destinationOffset.value)
    // Heights are stored in dp and turned back into pixels in the Canvas.
    val startTextHeight = remember { mutableFloatStateOf(0f) }
    val destinationTextHeight = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // Only the tour-button style adds inner padding, 12dp horizontal and 6dp vertical.
    val (horizontalPadding, verticalPadding) = when (isTourButton) {
        true -> 12.dp to 6.dp
        false -> 0.dp to 0.dp
    }
    val shape = RoundedCornerShape(AppTheme.shapes.tourButton.corner)
    // An explicit contentDescription replaces the generated one. Only a via text that is shown
    // selects the "with via" string.
    val connectionSummaryDescription = contentDescription ?: if (!viaText.isNullOrEmpty()) {
        stringResource(
            id = R.string.nxt_a11y_connection_summary_with_via,
            startText,
            viaText,
            destinationText
        )
    } else {
        stringResource(id = R.string.nxt_a11y_connection_summary, startText, destinationText)
    }

    val backgroundModifier = if (isTourButton) {
        modifier
            .outline(1.dp, AppTheme.colors.tourButton.base.border, shape)
            .background(AppTheme.colors.tourButton.base.background, shape)
            .clip(shape)
    } else {
        modifier.defaultOutline()
    }
    // The clickable is placed before the padding, so the padded area also reacts to clicks.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(role = Role.Button, onClick = onClick)
    } else {
        Modifier
    }

    Box(
        modifier = backgroundModifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onSizeChanged { containerHeight.intValue = it.height }
            .then(clickModifier)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .clearAndSetSemantics {
                this.contentDescription = connectionSummaryDescription
                if (onClick != null) {
                    role = Role.Button
                }
            }
    ) {
        Column(
            modifier = Modifier.padding(start = 12.dp + 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            val (textColor, viaColor) = when (isTourButton) {
                true -> AppTheme.colors.tourButton.base.content to AppTheme.colors.tourButton.base.contentVariant
                false -> AppTheme.colors.surface.content to AppTheme.colors.surface.contentVariant
            }

            AppText(
                text = startText,
                style = AppTheme.typography.base.body.strong.style,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    startOffset.value = coordinates.positionInParent()
                    startTextHeight.floatValue = with(density) { coordinates.size.height.toDp().value }
                },
                color = textColor
            )

            // The via row and the via marker both use isNullOrEmpty, so they always appear
            // together.
            if (!viaText.isNullOrEmpty()) {
                AppText(
                    text = viaText,
                    style = AppTheme.typography.base.body.regular.style,
                    color = viaColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            AppText(
                text = destinationText,
                style = AppTheme.typography.base.body.strong.style,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    destinationOffset.value = coordinates.positionInParent()
                    destinationTextHeight.floatValue = with(density) { coordinates.size.height.toDp().value }
                },
                color = textColor
            )
        }

        val lineColor = AppTheme.colors.surface.line.color
        val viaMarkerColor = AppTheme.colors.surface.contentVariant
        val startMarkerColor = AppTheme.palette.accent.strong
        val destinationMarkerColor = AppTheme.palette.highlight.strong
        val markerRadius = 6.dp

        // draws the route line with the start, via and destination markers
        Canvas(modifier = Modifier) {
            // Example at density 2 with three text rows of 40px each and 8px (4dp) spacing: the
            // start center is at y = 20. The destination offset is 96, so its center is at 96 + 20
            // = 116. The via dot is at (20 + 116) / 2 = 68, which is the via row's center (48 +
            // 20) only when the start and destination rows have the same height.
            if (containerHeight.intValue == 0) return@Canvas
            val radius = markerRadius.toPx()
            val startCenter = Offset(radius, startTextHeight.floatValue.dp.toPx() / 2f)
            val destinationCenter = Offset(
                radius,
                distance.y + destinationTextHeight.floatValue.dp.toPx() / 2f
            )
            // The line is drawn first so that the circles drawn after it cover its ends; its 3dp
            // stroke matches the via dot's radius.
            drawLine(
                color = lineColor,
                start = startCenter,
                end = destinationCenter,
                strokeWidth = radius / 2f
            )
            if (!viaText.isNullOrEmpty()) {
                drawCircle(
                    color = viaMarkerColor,
                    radius = radius / 2f,
                    center = Offset(radius, (startCenter.y + destinationCenter.y) / 2f)
                )
            }
            drawCircle(color = startMarkerColor, radius = radius, center = startCenter)
            drawCircle(color = destinationMarkerColor, radius = radius, center = destinationCenter)
        }
    }
}
