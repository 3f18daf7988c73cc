package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The design-system tokens of the buttons, read inside a composition:
 * `TalnolorTheme.colors().button.outlined.border`, `TalnolorTheme.typography().button.small`.
 * Their defaults are the [AppTheme] colours of the buttons.
 */
object TalnolorTheme {
    @Composable
    @ReadOnlyComposable
    fun colors(): TalnolorColors = LocalTalnolorColors.current

    @Composable
    @ReadOnlyComposable
    fun typography(): TalnolorTypography = LocalTalnolorTypography.current
}

data class TalnolorColors(val button: ButtonColorTokens = ButtonColorTokens())

data class ButtonColorTokens(val outlined: OutlinedButtonColorTokens = OutlinedButtonColorTokens())

/** The colours of an outlined button: a plain fill, an outline and the content in text colour. */
data class OutlinedButtonColorTokens(
    val background: Color = AppTheme.colors.tourButton.base.background,
    val content: Color = AppTheme.colors.tourButton.base.content,
    val border: Color = AppTheme.colors.tourButton.base.border,
    val icon: Color = AppTheme.colors.tourButton.base.content,
)

data class TalnolorTypography(val button: ButtonTypography = ButtonTypography())

/** The text styles of the buttons, by button size. */
data class ButtonTypography(
    val small: AppTheme.TextToken = AppTheme.TextToken(TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)),
)

val LocalTalnolorColors = staticCompositionLocalOf { TalnolorColors() }

val LocalTalnolorTypography = staticCompositionLocalOf { TalnolorTypography() }
