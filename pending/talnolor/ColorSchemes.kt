/*
 * Maps each ButtonStyle to the brush a button is drawn with, taking most brushes from the color
 * scheme supplied through LocalColorScheme. DISABLED and DANGER_ON_PRIMARY use fixed brushes that
 * ignore the scheme, and most active variants wrap a scheme brush through createFadeBrush.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Lookups with no provider above them get AppColorScheme(0).
 */
val LocalColorScheme = staticCompositionLocalOf { AppColorScheme(0) }

@Composable
fun resolveBrush(style: ButtonStyle): BrushValue {
    val colorScheme = LocalColorScheme.current

    return when (style) {
        ButtonStyle.PRIMARY -> colorScheme.primary
        ButtonStyle.PRIMARY_ACTIVE -> createFadeBrush(colorScheme.primary)
        ButtonStyle.SECONDARY -> colorScheme.secondary
        ButtonStyle.SECONDARY_ACTIVE -> createFadeBrush(colorScheme.secondary)
        ButtonStyle.DISABLED -> DisabledBrush
        ButtonStyle.TERTIARY -> colorScheme.tertiary
        // Unlike createFadeBrush, this passes null as the second argument and 6 as the last.
        ButtonStyle.TERTIARY_ACTIVE -> BrushFactory.copyWith(
            colorScheme.tertiary,
            FadeValue(0.0f),
            null,
            FadeValue(0.0f),
            6
        )
        ButtonStyle.TERTIARY_ON_PRIMARY -> createFadeBrush(colorScheme.tertiary)
        ButtonStyle.DANGER -> colorScheme.danger
        ButtonStyle.DANGER_ON_PRIMARY -> DangerOnPrimaryBrush
        ButtonStyle.CONFIRM -> colorScheme.confirm
    }
}

fun createFadeBrush(brush: Brush): BrushFactory {
    return BrushFactory.copyWith(brush, null, FadeValue(0.0f), FadeValue(0.0f), 3)
}
