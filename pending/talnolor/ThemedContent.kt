/*
 * Wraps content in a theme that follows dark mode: each function picks the palette for its own
 * area and provides it, plus state colors built from its foreground and background, as composition
 * locals.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun canvasTheme(content: @Composable () -> Unit) {
    val mode = if (isDarkTheme()) ThemeMode.DARK else ThemeMode.LIGHT
    val palette = themePaletteFor(mode, ThemeArea.CANVAS)
    CompositionLocalProvider(
        localStateColors provides palette,
        stateColorsProvider provides stateColorsOf(palette.foreground, palette.background),
        content = content,
    )
}

@Composable
fun surfaceTheme(content: @Composable () -> Unit) {
    // Same steps as the canvas theme, but with the surface area's palette.
    val mode = if (isDarkTheme()) ThemeMode.DARK else ThemeMode.LIGHT
    val palette = themePaletteFor(mode, ThemeArea.SURFACE)
    CompositionLocalProvider(
        localStateColors provides palette,
        stateColorsProvider provides stateColorsOf(palette.foreground, palette.background),
        content = content,
    )
}
