package talnolor

import kotlinx.serialization.Serializable

/** A group of events the server offers: its [name], [description] and the name of its [icon]. */
@Serializable
class EventGroupEntry(
    val name: String,
    val description: String?,
    val icon: String?,
)
