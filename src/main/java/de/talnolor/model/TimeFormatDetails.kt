package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * How a time is drawn: its colour (with a dark-mode variant) and whether it is struck out.
 */
@Serializable
data class TimeFormatDetails(
    val foregroundRC: ColorPair? = null,
    val strikeout: Boolean = false,
)
