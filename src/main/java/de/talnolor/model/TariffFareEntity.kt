/*
 * Tariff entity holding lists of ids and output names, empty by default.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class TariffFareEntity(
    val id: List<String> = listOf(),
    val outputName: List<String> = listOf()
)
