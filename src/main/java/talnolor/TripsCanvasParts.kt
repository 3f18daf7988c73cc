package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A canvas of a screen's content: a column that layers are drawn into. */
interface CanvasScope : ColumnScope

/** How a trip card is coloured: its [background], its [content] and the [highlight] border of a highlighted trip. */
class TripStyle(
    val background: Color = AppTheme.colors.tourButton.base.background,
    val content: Color = AppTheme.colors.content.primary,
    val highlight: Color = AppTheme.palette.accent.strong,
)

/** A layer of a canvas, drawn over the full width of it. */
@Composable
fun CanvasScope.CanvasLayer(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), content = content)
}

/**
 * A trip card: the heads of its [messages] and, if given, a badge with [badgeCount]; drawn in
 * [style], bordered when [highlighted]; a tap runs [onClick].
 */
@Composable
fun TripsCanvasContentComposable(
    messages: List<MessageItem>,
    style: TripStyle,
    badgeCount: Int?,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    var modifier = Modifier.fillMaxWidth().background(style.background, shape)
    if (highlighted) modifier = modifier.border(2.dp, style.highlight, shape)
    Row(modifier.clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            for (message in messages) {
                (message as? MessageItemPresenter)?.head()?.let { Text(it, color = style.content) }
            }
        }
        if (badgeCount != null) {
            Box(Modifier.background(style.highlight, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp)) {
                Text(badgeCount.toString(), color = style.background)
            }
        }
    }
}
