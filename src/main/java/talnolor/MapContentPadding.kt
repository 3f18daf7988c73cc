package talnolor

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The map's bottom padding while a half expanded flyout covers the lower part of the map. */
val MAP_CONTENT_PADDING_MID: Dp = 300.dp
