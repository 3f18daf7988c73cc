package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.EventGroupEntry

/** The groups of events the server offers, in its order. */
@Serializable
class EventGroupConfiguration(
    val groups: List<EventGroupEntry>,
)
