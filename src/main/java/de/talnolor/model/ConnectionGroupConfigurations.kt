package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * The server's connection groups: the [requests] they are filled from, the [groups] and the
 * [selections] offered over them.
 */
@Serializable
class ConnectionGroupConfigurations(
    val requests: List<RequestConfiguration>,
    val groups: List<ConnectionGroupConfiguration>,
    val selections: List<SelectionGroupConfiguration>,
)
