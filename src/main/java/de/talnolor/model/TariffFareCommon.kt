/*
 * Wraps a list of tariff fare entities, empty when omitted.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class TariffFareCommon(
    val tariffEntities: List<TariffFareEntity> = listOf()
)
