package talnolor

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable

val localStateColors = ContextLocal(LocalColorsDefault(3))

val stateColorsProvider: LocalProvider = createLocal(StateColorsDefault(4))

val localElevationColors = ContextLocal(ElevationColorsDefault(3))

/**
 * Content container for the whole theme including colors.
 *
 * Provides the canvas colors, the button indication and the state colors to [content], using the
 * dark variant if dark mode is on, otherwise the light variant.
 */
@Composable
fun themedContent(content: ContentAction) {
    // Dark mode chooses the dark color set; any other state uses the light one.
    val mode = if (ColorCheck.isDark()) {
        ColorMode.DARK
    } else {
        ColorMode.LIGHT
    }
    val canvasColors = Stash.colors(mode, ColorRole.CANVAS)
    // The state colors are derived from the canvas background and foreground, so both stay
    // consistent with the chosen mode.
    val stateColors = ColorStates.stateColors(canvasColors.background, canvasColors.foreground)
    val buttonColors = ButtonColors(
        rippleColor = stateColors.button.ripple.color,
        contentColor = stateColors.button.content.color,
        disabledContentColor = stateColors.button.disabled.color
    )
    // The canvas colors are provided through localStateColors, while the derived state colors go
    // through stateColorsProvider.
    ProvideContent(arrayOf(
        localStateColors.provides(canvasColors),
        LocalIndication.provides(buttonColors),
        stateColorsProvider.provides(stateColors)
    ), content)
}
