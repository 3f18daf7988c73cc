package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One link target of a tariff: its [type] and the URL or data ([content]) it carries.
 */
@Serializable
data class TariffProduct(
    val type: TariffType?,
    val content: String?,
)
