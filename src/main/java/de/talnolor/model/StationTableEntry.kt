package de.talnolor.model

import kotlinx.datetime.LocalDate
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
    /** The date the board was requested for, which realtime countdowns and times refer to. */
    val referenceTime: LocalDate? = null,
) : MessageHolder
