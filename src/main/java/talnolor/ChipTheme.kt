package talnolor

import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** How strongly a button or chip stands out: NEUTRAL keeps its colours, HIGH inverts background and content. */
enum class ButtonEmphasis { NEUTRAL, HIGH }

/** The theme of the chips: their colours, shapes, text styles and colour animation. */
object ChipTheme {
    val colors = Colors(chip = ChipStateColors(unselected = ChipColors(Color(0xFFFFFFFF), Color(0xFFC4C4C4), Color(0xFF1A1A1A), Color(0xFF5C5C5C))))
    val highlightColors = Colors(chip = ChipStateColors(selected = ChipColors(Color(0xFFDCE8F7), Color(0xFF0B4A8F), Color(0xFF0B4A8F), Color(0xFF0B4A8F))))
    val shapes = Shapes()
    val typography = Typography()
    val buttonStyles = ButtonStyles

    /** The colours of a chip: its background, border, content (text and icons) and accent (the indicator). */
    data class ChipColors(val background: Color, val border: Color, val content: Color, val accent: Color)

    data class ChipStateColors(
        val unselected: ChipColors = ChipColors(Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified),
        val selected: ChipColors = unselected,
    )

    data class Colors(val chip: ChipStateColors)

    data class Shapes(val chip: ChipShape = ChipShape(cornerRadius = 18.dp, borderWidth = 1.dp))
    data class ChipShape(val cornerRadius: Dp, val borderWidth: Dp)

    data class Typography(val label: Label = Label())
    data class Label(val medium: Weights = Weights(TextStyle(fontSize = 14.sp), TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)))
    data class Weights(val regular: TextStyle, val strong: TextStyle)

    object ButtonStyles {
        /**
         * The [colors] of a button or chip, each colour animated when it changes; while the button
         * is LOADING its content is dimmed, and HIGH [emphasis] swaps background and content.
         */
        @Composable
        fun animatedColors(colors: ColorSet, state: ButtonState, emphasis: ButtonEmphasis): State<ColorSet> {
            val emphasized = if (emphasis == ButtonEmphasis.HIGH)
                colors.copy(backgroundColor = colors.contentColor, contentColor = colors.backgroundColor)
            else colors
            val content = if (state == ButtonState.LOADING) emphasized.contentColor.copy(alpha = 0.38f) else emphasized.contentColor
            val background = animateColorAsState(emphasized.backgroundColor, label = "background")
            val border = animateColorAsState(emphasized.borderColor, label = "border")
            val animatedContent = animateColorAsState(content, label = "content")
            return rememberUpdatedState(ColorSet(background.value, border.value, animatedContent.value, emphasized.mutedColor))
        }
    }
}
