package talnolor

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/** The body text styles of the design system, from the largest to the smallest. */
enum class TextStyleToken {
    BODY1, BODY2, BODY3, BODY4, BODY5;

    /** The text style this token stands for, from the theme's typography. */
    val style: TextStyle
        @Composable @ReadOnlyComposable get() = when (this) {
            BODY1 -> MaterialTheme.typography.bodyLarge
            BODY2 -> MaterialTheme.typography.bodyMedium
            BODY3 -> MaterialTheme.typography.bodySmall
            BODY4 -> MaterialTheme.typography.labelMedium
            BODY5 -> MaterialTheme.typography.labelSmall
        }
}
