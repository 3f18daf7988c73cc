/*
 * Lays out one product of a trip as a single row: a rounded tag holding the product icon, with an
 * optional overlay icon pinned to its top-end corner, then the label, direction and description
 * texts, the time with its delay, and any content the caller adds. ProductItem relies on
 * isSpecified to choose the tag's background and icon tint, and on TimeText to draw the time.
 * Strike-out puts a line-through on the label, direction and description, but the time is left as
 * it is.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * A product (means of transport) of a trip: its icon on a tag of [backgroundColor] (the label in
 * the tag too, unless [tagConfiguration] is ICON_ONLY), with the [overlayIcon] on its corner, then
 * the [direction], the [description], the [time] and the [displayContent]. A [strikeOut] item (one
 * that does not run) has its texts struck out.
 */
@Composable
fun ProductItem(
    productIcon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    label: String? = null,
    direction: String? = null,
    description: String? = null,
    overlayIcon: Painter? = null,
    backgroundColor: Color = Color.Unspecified,
    strikeOut: Boolean = false,
    time: TimeInfo? = null,
    tagConfiguration: TagConfiguration = TagConfiguration.ICON_AND_LABEL,
    displayContent: (@Composable () -> Unit)? = null,
) {
    // A null decoration leaves the texts plain; the same value goes to every text except the time.
    val decoration = if (strikeOut) TextDecoration.LineThrough else null
    // On a coloured tag the icon and label are drawn white; on a transparent tag they take the
    // surrounding content colour, so they stay readable either way.
    val onTag = if (backgroundColor.isSpecified()) Color.White else LocalContentColor.current
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The Box stacks the overlay icon on top of the tag, so it can be aligned to the tag's
        // corner.
        Box {
            Row(
                Modifier
                    .background(if (backgroundColor.isSpecified()) backgroundColor else Color.Transparent, RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(productIcon, contentDescription, Modifier.size(16.dp), tint = onTag)
                // The label goes inside the tag only for ICON_AND_LABEL; the check below puts it
                // after the tag for ICON_ONLY, so it never shows twice.
                if (label != null && tagConfiguration == TagConfiguration.ICON_AND_LABEL) {
                    Text(label, color = onTag, style = MaterialTheme.typography.labelMedium, textDecoration = decoration)
                }
            }
            overlayIcon?.let {
                // An Unspecified tint keeps the overlay drawable's own colours.
                Icon(it, null, Modifier.size(10.dp).align(Alignment.TopEnd), tint = Color.Unspecified)
            }
        }
        if (label != null && tagConfiguration == TagConfiguration.ICON_ONLY) {
            Text(label, style = MaterialTheme.typography.labelMedium, textDecoration = decoration)
        }
        if (direction != null || description != null) {
            // With fill = false the column may shrink to leave room for the time and extra
            // content, but it never stretches past its text.
            Column(Modifier.weight(1f, fill = false)) {
                direction?.let { Text(it, style = MaterialTheme.typography.bodyMedium, textDecoration = decoration) }
                description?.let { Text(it, style = MaterialTheme.typography.bodySmall, textDecoration = decoration) }
            }
        }
        time?.let { TimeText(it) }
        displayContent?.invoke()
    }
}

/** The [time] with its delay after it, read out as its description when it has one. */
@Composable
private fun TimeText(time: TimeInfo) {
    // A time without its own style falls back to BODY3.
    val style = (time.textStyle ?: TextStyleToken.BODY3).style
    // When the time has a description, screen readers announce that instead of the raw texts.
    val read = time.description?.let { d -> Modifier.semantics { contentDescription = d } } ?: Modifier
    Row(read, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(time.time, style = style)
        // The delay uses the same style as the time, drawn in the theme's error colour.
        time.delay?.let { Text(it, style = style, color = MaterialTheme.colorScheme.error) }
    }
}

/**
 * Color.Unspecified is the default backgroundColor, so "specified" here means the caller passed a
 * colour.
 */
private fun Color.isSpecified() = this != Color.Unspecified
