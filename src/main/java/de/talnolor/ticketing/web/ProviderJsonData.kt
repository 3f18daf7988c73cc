package de.talnolor.ticketing.web

import kotlinx.serialization.Serializable

/**
 * The body of a data request of the ticket web shop: what to do ([request]: "get", "set",
 * "delete"), the storage's [name], the entry's [key] and [value], and whether a customer who is not
 * logged in is to be shown the login first.
 */
@Serializable
class ProviderJsonData(
    val request: String? = null,
    val name: String? = null,
    val key: String? = null,
    val value: String? = null,
    val showLoginScreen: Boolean = false,
)
