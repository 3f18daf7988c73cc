package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * A named category of a tariff with its sections.
 */
@Serializable
data class TariffCategory(
    override val messages: List<Message>,
    val name: String?,
    val sections: List<TariffSection>,
) : MessageHolder
