package talnolor

import androidx.compose.ui.graphics.Color

/** The background a component is drawn on: its [color]. */
class BackgroundState(val color: Color)
