package de.talnolor.data.request.events

import talnolor.EventGroupEntry

/**
 * A group of events the user can filter the event list by: its [id] (the server's group name,
 * which events name as their kind), the [name] shown and the name of its [icon].
 */
class EventGroup(
    val id: String,
    val name: String,
    val icon: String?,
) {
    companion object {
        /** The group of a server info entry; the server names its groups uniquely. */
        @JvmStatic
        fun of(entry: EventGroupEntry): EventGroup = EventGroup(entry.name, entry.name, entry.icon)
    }
}
