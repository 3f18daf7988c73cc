package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A key-value property sent along with a tariff.
 */
@Serializable
data class TariffProperty(
    val key: String,
    val value: String?,
)
