package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * A fare set: a named group of fares ([items]) with its price ranges.
 */
@Serializable
data class TariffGroup(
    override val messages: List<Message>,
    val name: String?,
    val subtitle: String?,
    val items: List<TariffItem>,
    val description: String?,
    val range: TariffRange,
    val secondaryRange: TariffRange,
) : MessageHolder
