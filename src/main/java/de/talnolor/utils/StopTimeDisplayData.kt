/*
 * Bundles a stop time's main text, optional realtime and bottom elements, and accessibility text.
 */
package de.talnolor.utils

import talnolor.DescriptionText
import androidx.compose.runtime.Immutable

@Immutable
data class StopTimeDisplayData(
    val mainTimeElement: StyledText,
    val rightRealTimeElement: RealtimeElement?,
    val bottomTimeElement: StyledText?,
    val accessibilityText: DescriptionText,
)
