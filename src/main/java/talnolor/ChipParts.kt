package talnolor

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** What a chip shows: its [label] and [icon] in [style], its [state] and whether it is [selected]. */
data class ChipConfig(
    val style: ChipStyle,
    val label: String,
    val icon: Icon2? = null,
    val state: ButtonState = ButtonState.DEFAULT,
    val selected: Boolean = false,
    val iconSize: Float? = null,
    val onClick: () -> Unit = {},
)

/** The kind of chip: a FILTER chip shows a check mark while selected, a CHOICE chip shows no indicator. */
enum class ChipStyle {
    FILTER, CHOICE;

    @Composable
    fun ChipIndicator(buttonState: ButtonState, colorSet: ColorSet, selected: Boolean) {
        if (this == FILTER && selected && buttonState != ButtonState.LOADING) {
            Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = colorSet.mutedColor)
        }
    }
}

/** The text of a chip. */
@Composable
fun ChipText(text: String, style: TextStyle, textColor: Color, overflow: TextOverflow, maxLines: Int) {
    Text(text, color = textColor, style = style, overflow = overflow, maxLines = maxLines)
}

/** A design-system icon in [tint]. */
@Composable
fun IconImage(icon: Icon2, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
    Icon(icon, contentDescription, modifier, tint)
}

/**
 * A progress circle of [size] dp, shown only while [visible]: filled to [progress] when it is set,
 * else turning without end.
 */
@Composable
fun ProgressIndicator(progress: Float?, size: Int, visible: Boolean) {
    if (!visible) return
    if (progress != null) CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(size.dp), strokeWidth = 2.dp)
    else CircularProgressIndicator(Modifier.size(size.dp), strokeWidth = 2.dp)
}
