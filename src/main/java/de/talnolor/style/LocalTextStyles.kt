/*
 * Supplies the app's text styles to composables through a composition local.
 */
package de.talnolor.style

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles by role. */
data class TextStyles(
    val title: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 16.sp),
)

/**
 * Static: a newly provided value recomposes everything below its provider; without a provider the
 * defaults apply.
 */
val LocalTextStyles = staticCompositionLocalOf { TextStyles() }
