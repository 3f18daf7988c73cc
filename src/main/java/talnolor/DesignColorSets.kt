package talnolor

import androidx.compose.ui.graphics.Color

/** The packed colour that every unthemed design-system colour slot starts with. */
object ColorDefaults {
    @JvmField
    val DEFAULT_COLOR: Long = Color.Unspecified.value.toLong()
}

/** Colours of an info message. */
data class TooltipColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val contentIcon: Long, val borderButton: Long)

/** Colours of a success message. */
data class ScrollColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val contentIcon: Long, val borderButton: Long)

/** Colours of a warning message. */
data class BannerColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val contentIcon: Long, val borderButton: Long)

/** Colour of the status bar. */
data class BlackWhiteA(val background: Long)

/** Colour of the navigation bar. */
data class AccentColors(val background: Long)

/** Colours of a form in its error state. */
data class SnackbarColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val border: Long)

/** Colours of an info badge. */
data class InfoColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val border: Long)

/** Colours of an error badge. */
data class ErrorColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val border: Long)

/** Colours of a success badge. */
data class SuccessColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val border: Long)

/** Colours of a warning badge. */
data class WarningColors(val background: Long, val contentDefault: Long, val contentMuted: Long, val border: Long)
