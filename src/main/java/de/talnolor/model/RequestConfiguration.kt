package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A connection request of the server's connection groups, by [id]; [isAutosend] requests are sent
 * as soon as the groups are shown.
 */
@Serializable
class RequestConfiguration(
    val id: String,
    val isAutosend: Boolean,
)
