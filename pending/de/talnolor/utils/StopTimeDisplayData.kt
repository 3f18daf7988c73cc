package de.talnolor.utils

import talnolor.DescriptionText
import talnolor.Serializer

/**
 * All four elements are filled together; the right and bottom elements may be absent.
 */
@Serializer
data class StopTimeDisplayData(
    val mainTimeElement: StyledText,
    val rightRealTimeElement: RealtimeElement?,
    val bottomTimeElement: StyledText?,
    val accessibilityText: DescriptionText,
)
