package talnolor

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Holds the composition local of the state colours (focus and surface outline) that components
 * read from the theme. The defaults come from [AppTheme].
 */
object ThemeHolder {
    val stateColorsProvider: ProvidableCompositionLocal<StateColors> = staticCompositionLocalOf { StateColors() }
}

/** The colours that mark component states. */
data class StateColors(
    val focus: ColorToken = ColorToken(AppTheme.palette.accent.strong),
    val surface: SurfaceStateColors = SurfaceStateColors(),
)

/** Surface colours of the state theme. */
data class SurfaceStateColors(
    val outline: ColorToken = ColorToken(AppTheme.colors.surface.line.color),
)

/** One colour of the theme. */
data class ColorToken(val color: Color)
