package de.talnolor.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** The length of [px] pixels of the current screen, in dp. */
@Composable
fun getPx(px: Float): Dp = with(LocalDensity.current) { px.toDp() }
