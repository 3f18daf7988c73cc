package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talnolor.utils.ProductResourceProvider

/** The spacings of the nxt design system, from the smallest to the largest. */
data class NxtSpacing(
    val xSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
)

/** The dimensions of the nxt design system. */
data class NxtDimensions(val spacing: NxtSpacing = NxtSpacing())

/** One detail of a connection card: the [text], led by [icon] when given, read out as [contentDescription]. */
data class ConnectionDetail(
    val text: String,
    val icon: Painter? = null,
    val contentDescription: String? = null,
)

/** The details of a connection in a row that wraps when they don't fit. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ConnectionDetails(modifier: Modifier = Modifier, details: List<ConnectionDetail>) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (detail in details) {
            val read = detail.contentDescription?.let { d -> Modifier.semantics(mergeDescendants = true) { contentDescription = d } }
                ?: Modifier
            Row(read, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                detail.icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(16.dp)) }
                Text(detail.text, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * A small list item: the [leadingContent] when given, the config's icon and title, read out as its content
 * description; a click runs the config's action when it has one.
 */
@Composable
fun ListItemSmall(leadingContent: (@Composable () -> Unit)?, config: ListItemSmallConfig, modifier: Modifier = Modifier) {
    val click = config.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
    val read = config.contentDescription?.let { d -> Modifier.semantics(mergeDescendants = true) { contentDescription = d } } ?: Modifier
    Row(
        modifier.then(click).then(read).padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingContent?.invoke()
        val icon = config.icon
        if (icon != null) {
            val id = ProductResourceProvider(LocalContext.current, icon).drawableResourceId
            if (id != 0) Icon(painterResource(id), config.iconContentDescription, Modifier.size(20.dp))
        }
        Text(
            config.title,
            style = MaterialTheme.typography.labelLarge,
            color = if (config.isEmphasis) MaterialTheme.colorScheme.primary else Color.Unspecified,
        )
    }
}

/** The signets of [signets] in a row that wraps; a disabled group is drawn faded. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SignetGroup(modifier: Modifier = Modifier, signets: List<ActionState>, enabled: Boolean = true) {
    FlowRow(
        modifier = if (enabled) modifier else modifier.alpha(0.38f),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (signet in signets) {
            Row(
                Modifier.background(signet.badgeBackgroundColor, androidx.compose.foundation.shape.RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(signet.icon), null, Modifier.size(16.dp), tint = Color.White)
                if (signet.text.isNotEmpty()) Text(signet.text, color = Color.White, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/** A thin vertical line of the given [height] in the secondary text colour. */
@Composable
fun VerticalSeparator(height: Dp, modifier: Modifier = Modifier) {
    val theme = LocalNxtTheme.current
    androidx.compose.foundation.layout.Box(modifier.width(1.dp).height(height).background(theme.colors.text.secondary))
}

/** The [text] in the nxt font [style] and the given [color]. */
@Composable
fun ThemedText(text: String, style: NxtFont, color: Color = Color.Unspecified, modifier: Modifier = Modifier) {
    Text(text, modifier, color, style = style.style)
}
