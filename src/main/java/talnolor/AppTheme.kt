/*
 * Holds the design-system values and a few composables that use them. AppTheme is one object whose
 * nested data classes carry default colours, corner sizes and text styles, read along paths such
 * as AppTheme.colors.surface.line.color. AppText and StyledText wrap Compose's Text with a given
 * style. The outline modifiers draw borders, and IconSpecView draws an IconSpec at a fixed size.
 */
package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The design-system theme: shapes, colours and text styles of the components. */
object AppTheme {
    /**
     * Each group is built once from its defaults, and all fields are vals of data classes, so a
     * variant has to come from copy.
     */
    val shapes = Shapes()
    val colors = Colors()
    val accentColors = AccentColors()
    val typography = Typography()
    val palette = Palette()

    data class Shapes(val signet: Corner = Corner(4.dp), val tourButton: ButtonCorner = ButtonCorner(8.dp))
    data class Corner(val cornerRadius: Dp)
    data class ButtonCorner(val corner: Dp)

    data class Colors(
        val content: ContentColors = ContentColors(),
        val surface: SurfaceColors = SurfaceColors(),
        val tourButton: TourButtonColors = TourButtonColors(),
        val background: BackgroundColors = BackgroundColors(),
    )
    /** The colours behind the screens' content. */
    data class BackgroundColors(val base: Color = Color(0xFFF2F2F2))
    /**
     * Primary is the dark text colour; secondary is the lighter grey that the alert box uses for
     * its support line.
     */
    data class ContentColors(val primary: Color = Color(0xFF1A1A1A), val secondary: Color = Color(0xFF5C5C5C))
    data class SurfaceColors(
        val background: Color = Color(0xFFFFFFFF),
        val content: Color = Color(0xFF1A1A1A),
        val contentVariant: Color = Color(0xFF5C5C5C),
        val line: Line = Line(Color(0xFFC4C4C4)),
    )
    data class Line(val color: Color)
    data class TourButtonColors(val base: ButtonColorSet = ButtonColorSet())
    data class ButtonColorSet(
        val background: Color = Color(0xFFFFFFFF),
        val border: Color = Color(0xFFC4C4C4),
        val content: Color = Color(0xFF1A1A1A),
        val contentVariant: Color = Color(0xFF5C5C5C),
    )

    data class Palette(val accent: Tone = Tone(Color(0xFF0B4A8F)), val highlight: Tone = Tone(Color(0xFFD7261E)))
    data class Tone(val strong: Color)

    data class AccentColors(val selection: Selection = Selection())
    data class Selection(val main: SelectionColors = SelectionColors())
    /**
     * The selected state: a light blue fill, with content and outline in the same colour as the
     * palette's accent tone.
     */
    data class SelectionColors(
        val background: Color = Color(0xFFDCE8F7),
        val content: Color = Color(0xFF0B4A8F),
        val outline: Color = Color(0xFF0B4A8F),
    )

    /**
     * Three scales are defined. Label small is 12 sp, medium weight for primary and normal for
     * secondary. Base body is 16 sp, bold for strong and normal for regular. Text body regular
     * medium is 14 sp.
     */
    data class Typography(val label: Label = Label(), val base: Base = Base(), val text: Text = Text())
    data class Text(val body: TextBody = TextBody())
    data class TextBody(val regular: TextSizes = TextSizes())
    data class TextSizes(val medium: TextToken = TextToken(TextStyle(fontSize = 14.sp)))
    data class TextToken(val textStyle: TextStyle)
    data class Base(
        val body: BodyStyles = BodyStyles(
            Style(TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)),
            Style(TextStyle(fontSize = 16.sp)),
        )
    )
    data class BodyStyles(val strong: Style, val regular: Style)
    data class Label(
        val small: LabelStyles = LabelStyles(
            Style(TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)),
            Style(TextStyle(fontSize = 12.sp)),
        )
    )
    data class LabelStyles(val primary: Style, val secondary: Style)
    data class Style(val style: TextStyle)
}

/** A text in a design-system style. */
@Composable
fun AppText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Overflow defaults to clipping and the line count is unlimited, so long text wraps unless a
    // caller limits maxLines.
    Text(text, modifier, color, overflow = overflow, maxLines = maxLines, style = style)
}

/** A text with inline content (icons) in a design-system style. */
@Composable
fun StyledText(
    text: AnnotatedString,
    style: AppTheme.TextToken,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    // The style comes from the token's textStyle. The keys of inlineContent are the ids that the
    // annotated text marks for inline content.
    Text(text, modifier, color, inlineContent = inlineContent, style = style.textStyle)
}

/** Outlines a component with a line of the given width and colour. */
fun Modifier.outline(width: Dp, color: Color, shape: Shape): Modifier = border(width, color, shape)

/** Outlines a component with the surface's line colour. */
fun Modifier.defaultOutline(): Modifier = border(1.dp, AppTheme.colors.surface.line.color)

/** Whether a label shows its text or only its icon. */
enum class LabelIconMode { DEFAULT, ICON_ONLY }

/** A drawable shown as a small icon in the given tint. */
data class IconSpec(@DrawableRes val iconResId: Int, val tint: Color = Color.Unspecified)

@Composable
fun IconSpecView(spec: IconSpec) {
    /**
     * The icon is always 16 dp and has no content description, so accessibility services skip it.
     * With the default unspecified tint, the drawable keeps its own colours.
     */
    Icon(painterResource(spec.iconResId), null, Modifier.size(16.dp), spec.tint)
}
