package talnolor

import androidx.compose.ui.graphics.Color

/** The text colours of an [ItemRow], enabled and disabled. */
data class RowColors(val content: Color, val disabledContent: Color)
