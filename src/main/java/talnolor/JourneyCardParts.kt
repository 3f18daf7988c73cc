package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** One detail row of a journey card: the [text], led by [icon] when given, read out as [contentDescription]. */
data class JourneyDetail(
    val text: String,
    val icon: Painter? = null,
    val contentDescription: String? = null,
)

/** A small image on a card row ([icon], read out as [contentDescription]); [onClick] runs on a tap when set. */
data class CardAction(
    val icon: Painter,
    val contentDescription: String? = null,
    val onClick: (() -> Unit)? = null,
)

/** Where a child sits in its group; the last child ends the group and takes no space after it. */
enum class ChildPosition { FIRST_CHILD, MIDDLE, LAST_CHILD }

/** The journey's detail rows one below the other, with space after them unless they are the group's last child. */
@Composable
fun JourneyDetailList(items: List<JourneyDetail>, position: ChildPosition = ChildPosition.MIDDLE) {
    Column(
        modifier = if (position == ChildPosition.LAST_CHILD) Modifier else Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (item in items) {
            val read = item.contentDescription?.let { d -> Modifier.semantics { contentDescription = d } } ?: Modifier
            Row(read, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                item.icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(16.dp)) }
                Text(item.text, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The [text] between the optional [image] before it and the [chevron] after it. */
@Composable
fun ChevronText(modifier: Modifier, text: String, image: CardAction?, chevron: Painter) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        image?.let { action ->
            val click = action.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
            Icon(action.icon, contentDescription = action.contentDescription, modifier = click.size(24.dp))
        }
        Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f, fill = false))
        Icon(chevron, contentDescription = null, modifier = Modifier.size(16.dp))
    }
}

/**
 * A time text: the delayed form when the time has one (else the plain [TextStyle.text]), then the delay, in the
 * size of its layout style (BODY3 when none).
 */
@Composable
fun TimeText(config: TextStyle, modifier: Modifier = Modifier) {
    val style = when (config.layoutStyle) {
        LayoutStyle.BODY2 -> TextStyleToken.BODY2
        else -> TextStyleToken.BODY3
    }.style
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(config.textWithDelay ?: config.text, style = style)
        if (config.delayMode == DelayMode.DELAY) {
            config.delayText?.let { Text(it, style = style, color = MaterialTheme.colorScheme.error) }
        }
    }
}
