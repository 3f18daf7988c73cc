package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * One line of a departure or arrival board: the journey and its stop at the board's station.
 */
@Serializable
data class StationTableEntry(
    val journey: Journey,
    val stop: TariffFare,
    override val messages: List<Message> = emptyList(),
) : MessageHolder
