package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The colours and text styles of the nxt design system, read through [LocalNxtTheme]. */
@Immutable
data class NxtTheme(
    val colors: NxtColors = NxtColors(),
    val typography: NxtTypography = NxtTypography(),
) {
    /** The current theme's parts, as set by [LocalNxtTheme]; the dimensions are the design system's fixed ones. */
    companion object {
        val colors: NxtColors
            @Composable @ReadOnlyComposable get() = LocalNxtTheme.current.colors

        val typography: NxtTypography
            @Composable @ReadOnlyComposable get() = LocalNxtTheme.current.typography

        val dimensions: NxtDimensions
            get() = NxtDimensions()
    }
}

data class NxtColors(
    val background: NxtBackgroundColors = NxtBackgroundColors(),
    val text: NxtTextColors = NxtTextColors(),
)

/** [primary] is the screen's background, [secondary] the surface of the panels on it. */
data class NxtBackgroundColors(
    val primary: Color = Color(0xFFF2F2F2),
    val secondary: Color = Color(0xFFFFFFFF),
)

data class NxtTextColors(
    val primary: Color = AppTheme.colors.content.primary,
    val secondary: Color = AppTheme.colors.content.secondary,
)

data class NxtTypography(val text: NxtTextTypography = NxtTextTypography())

data class NxtTextTypography(
    val headline: NxtFontSet = NxtFontSet(TextStyle(fontSize = 18.sp)),
    val body: NxtFontSet = NxtFontSet(TextStyle(fontSize = 14.sp)),
    val caption: NxtFontSet = NxtFontSet(TextStyle(fontSize = 12.sp)),
)

/** One size of text in its regular and bold weight. */
data class NxtFontSet(val regular: NxtFont, val bold: NxtFont) {
    constructor(base: TextStyle) : this(NxtFont(base), NxtFont(base.copy(fontWeight = FontWeight.Bold)))
}

data class NxtFont(val style: TextStyle)

val LocalNxtTheme = staticCompositionLocalOf { NxtTheme() }

/** The kinds of top bar: [DEFAULT] shows the title next to the navigation icon. */
enum class TopBarType { DEFAULT }

/**
 * The bar at the top of a screen: the navigation icon (read out as [navigationContentDescription]),
 * which calls [onNavigationClick], and the [title].
 */
@Composable
fun TopBar(
    type: TopBarType,
    title: String,
    navigationIcon: Painter?,
    navigationContentDescription: String?,
    onNavigationClick: () -> Unit,
) {
    val theme = LocalNxtTheme.current
    Row(
        Modifier.fillMaxWidth().background(theme.colors.background.secondary).height(56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (navigationIcon != null) {
            IconButton(onClick = onNavigationClick) {
                Icon(navigationIcon, navigationContentDescription, Modifier.size(24.dp))
            }
        } else {
            Spacer(Modifier.size(12.dp))
        }
        Text(
            title,
            Modifier.weight(1f),
            color = theme.colors.text.primary,
            style = theme.typography.text.headline.bold.style,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The content part of a screen below its top bar: takes the rest of the height. */
@Composable
fun ColumnScope.Content(modifier: Modifier, content: @Composable ContentScope.() -> Unit) {
    Column(Modifier.weight(1f).fillMaxWidth().then(modifier)) {
        object : ContentScope, ColumnScope by this {}.content()
    }
}

/** Scope of the content of a level-1 canvas: the panels ([CanvasLvl2]) of a screen. */
interface CanvasLvl1Scope : ColumnScope

/** Level-1 canvas: the panels of a screen, one under the other, on the given [color]. */
@Composable
fun ColumnScope.CanvasLvl1(color: Color, content: @Composable CanvasLvl1Scope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(color).padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        object : CanvasLvl1Scope, ColumnScope by this {}.content()
    }
}

/** Scope of the content of a level-2 canvas (a panel): its sections. */
interface CanvasLvl2Scope : ColumnScope

/** Level-2 canvas: a panel on the screen's surface colour, holding sections. */
@Composable
fun CanvasLvl1Scope.CanvasLvl2(content: @Composable CanvasLvl2Scope.() -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(LocalNxtTheme.current.colors.background.secondary, RoundedCornerShape(8.dp))
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        object : CanvasLvl2Scope, ColumnScope by this {}.content()
    }
}

/** Scope of the content of a section of a panel. */
interface SectionScope : ColumnScope

/** A section of a panel: its content with the panel's inner margins. */
@Composable
fun CanvasLvl2Scope.Section(content: @Composable SectionScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        object : SectionScope, ColumnScope by this {}.content()
    }
}

/** A thin line across a section that separates its parts. */
@Composable
fun SectionDivider() {
    HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, AppTheme.colors.surface.line.color)
}
